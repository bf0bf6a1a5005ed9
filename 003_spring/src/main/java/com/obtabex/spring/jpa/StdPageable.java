/*
 * Implements Spring's Pageable from a raw row offset and limit instead of a page index, with an
 * optional map of property to ascending flag. Every navigation method returns a new instance that
 * keeps the same limit and sort map.
 */
package com.obtabex.spring.jpa;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public class StdPageable implements Pageable {

  private int offset;
  private int limit;
  private Map<String, Boolean> sortMap;

  public static StdPageable from(int offset, int limit) {
    return new StdPageable(offset, limit, null);
  }

  public static StdPageable from(int offset, int limit, Map<String, Boolean> sortMap) {
    return new StdPageable(offset, limit, sortMap);
  }

  private StdPageable(int offset, int limit, Map<String, Boolean> sortMap) {
    this.offset = offset;
    this.limit = limit;
    this.sortMap = sortMap;
  }

  @Override
  public int getPageNumber() {
    // Offset 25 with limit 10 gives page 2; a limit of zero or less reports page 0 to avoid
    // dividing by zero.
    if (limit > 0) {
      return offset / limit;
    }
    return 0;
  }

  @Override
  public int getPageSize() {
    return limit;
  }

  @Override
  public long getOffset() {
    return offset;
  }

  public Map<String, Boolean> getSortMap() {
    return sortMap;
  }

  @Override
  public Sort getSort() {
    if (sortMap != null && !sortMap.isEmpty()) {
      List<Sort.Order> orders = new ArrayList<>();
      for (Map.Entry<String, Boolean> sort: sortMap.entrySet()) {
        String property = sort.getKey();
        Sort.Order order;
        // A null flag counts as descending; orders follow the map's iteration order.
        if (Boolean.TRUE.equals(sort.getValue())) {
          order = Sort.Order.asc(property);
        }
        else {
          order = Sort.Order.desc(property);
        }
        orders.add(order);
      }
      return Sort.by(orders);
    }
    return Sort.unsorted();
  }

  @Override
  public Pageable next() {
    return new StdPageable(offset + limit, limit, sortMap);
  }

  @Override
  public Pageable previousOrFirst() {
    if (hasPrevious()) {
      // Clamped at zero, so offset 5 with limit 10 goes back to offset 0 and not to -5.
      return new StdPageable(Math.max(offset - limit, 0), limit, sortMap);
    }
    return first();
  }

  @Override
  public Pageable first() {
    return new StdPageable(0, limit, sortMap);
  }

  @Override
  public Pageable withPage(int pageNumber) {
    // Page 3 with limit 10 starts at offset 30.
    return new StdPageable(pageNumber * limit, limit, sortMap);
  }

  @Override
  public boolean hasPrevious() {
    return offset > 0;
  }
}
