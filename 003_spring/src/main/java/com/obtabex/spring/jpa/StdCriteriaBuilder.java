/*
 * Builds a count query or a paged entity list for one entity class by running criteria queries
 * through the entity service. A subclass supplies only `setupQuery`, and both `toCount` and
 * `toList` call it with the same `queryDTO`. In each path the query is created, its root and
 * selection are set, the subclass restrictions are applied, and then the service adds its filter
 * criteria. `toList` also passes the pageable derived from the same `queryDTO`.
 */
package com.obtabex.spring.jpa;

import com.obtabex.spring.service.StdEntityService;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.Root;

import java.util.List;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public abstract class StdCriteriaBuilder<T extends StdEntity<?>> {

	private Class<T> entityClass;
	private StdEntityService<?, T> entityService;
	private StdQueryDTO queryDTO;
	
	protected abstract void setupQuery(CriteriaBuilder cb, CriteriaQuery<?> query, Root<T> root, StdQueryDTO queryDTO);

	/**
	 * Builds a `Long` query that selects `count(root)`, so the subclass restrictions and service
	 * filters narrow the count rather than a result list.
	 */
	public Long toCount() {
		return entityService.count(cb -> {
			CriteriaQuery<Long> query = cb.createQuery(Long.class);
			Root<T> root = query.from(entityClass);
			query.select(cb.count(root));
			// Runs before the service filter step, so the subclass sees the query before the
			// service criteria are added; the same setup serves both count and list queries.
			setupQuery(cb, query, root, queryDTO);
			entityService.setupFilterCriteriaFromQuery(cb, query, root, queryDTO, false);
			return query;
		});
	}

	public List<T> toList() {
		return entityService.getAll(cb -> {
			CriteriaQuery<T> query = cb.createQuery(entityClass);
			Root<T> root = query.from(entityClass);
			query.select(root);
			setupQuery(cb, query, root, queryDTO);
			entityService.setupFilterCriteriaFromQuery(cb, query, root, queryDTO, true);
			return query;
		}, entityService.convertQueryToPageable(queryDTO));
	}

}
