/*
 * Carries paging, sorting and filter settings for a query as a serializable object built through
 * chained calls. Sorts keep the order they were added, and filter values are stored as JSON
 * strings.
 */
package com.obtabex.spring.jpa;

import com.obtabex.spring.util.StdSerializeUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Getter;

@Getter
public class StdQueryDTO implements Serializable {

  @NotNull
  @Min(0)
  private int offset = 0;
  @Min(0)
  private Integer limit = null;
  /**
   * LinkedHashMap keeps insertion order, so sort priority follows the order of addSort calls;
   * re-adding a key changes its flag but keeps its place.
   */
  private final Map<String, Boolean> sortMap = new LinkedHashMap<>();
  private final Map<String, String> filterMap = new HashMap<>();

  public static StdQueryDTO empty() {
    return new StdQueryDTO();
  }

  public static StdQueryDTO fromTo(int offset, int limit) {
    return new StdQueryDTO(offset, limit);
  }

  private StdQueryDTO(int offset, Integer limit) {
    this();
    this.offset = offset;
    this.limit = limit;
  }

  private StdQueryDTO() {
    // no-op
  }

  public StdQueryDTO addSort(String attribute, boolean isAsc) {
    getSortMap().put(attribute, isAsc);
    return this;
  }

  public StdQueryDTO addFilters(Map<String, Object> filters) {
    for (Map.Entry<String, Object> filterEntry: filters.entrySet()) {
      addFilter(filterEntry.getKey(), filterEntry.getValue());
    }
    return this;
  }

  /**
   * Stores the filter value serialized as JSON under the given key.
   */
  public StdQueryDTO addFilter(String filterKey, Object filterValue) {
    String serializedValue = StdSerializeUtil.toJson(filterValue);
    getFilterMap().put(filterKey, serializedValue);
    return this;
  }

  /**
   * Sorts and filters are not checked, so an object with only sorts or filters still counts as
   * empty.
   */
  public boolean isEmpty() {
    return offset == 0 && limit == null;
  }
}
