/*
 * Runs criteria queries for one entity type on top of Spring Data JPA's repository base. Each
 * public finder asks a StdCriteriaFactory to build a CriteriaQuery and passes it to setupQuery,
 * which adds ordering from a sort map and then paging. The finder then reads the result list.
 * Errors are logged and become an empty list, a null or a zero count instead of being thrown. The
 * EntityManager passed to either constructor is kept for building and running these queries.
 */
package com.obtabex.spring.jpa;

import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.util.StdReflectionUtil;

import jakarta.persistence.EntityManager;
import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.From;
import jakarta.persistence.criteria.Order;
import jakarta.persistence.criteria.Root;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.query.Query;
import org.hibernate.query.criteria.JpaCriteriaQuery;
import org.hibernate.query.criteria.JpaQueryGroup;
import org.hibernate.query.criteria.JpaQueryPart;
import org.hibernate.query.criteria.JpaQueryStructure;
import org.springframework.data.jpa.repository.support.JpaEntityInformation;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;

public class StdJpaEntityDAOImpl<T extends StdEntity<I>, I extends Serializable>
    extends SimpleJpaRepository<T, I> implements StdJpaEntityDAO<T, I> {

  private static final StdLogger logger = StdLogger.get(StdJpaEntityDAOImpl.class);
  private final EntityManager entityManager;

  public StdJpaEntityDAOImpl(JpaEntityInformation<T, ?> entityInformation, EntityManager entityManager) {
    super(entityInformation, entityManager);
    this.entityManager = entityManager;
  }

  public StdJpaEntityDAOImpl(Class<T> domainClass, EntityManager em) {
    super(domainClass, em);
    this.entityManager = em;
  }

  @Override
  public T findBy(StdCriteriaFactory<T> criteriaFactory) {
    // Offset 0 with count 1 limits the query to one row, so this returns the first match or null
    // when there is none or the query failed.
    List<T> entities = findAll(criteriaFactory, 0, 1, null);
    if (!entities.isEmpty()) {
      return entities.get(0);
    }
    return null;
  }

  @Override
  public long count(StdCriteriaFactory<Long> criteriaFactory) {
    try {
      // Null sort map and null limits mean the count query gets no ordering and no paging.
      Query<Long> query = setupQuery(criteriaFactory, null, null, null);
      List<Long> counts = query.getResultList();
      if (counts.isEmpty()) {
        return 0;
      }
      return counts.get(0);
    }
    catch (Exception e) {
      logger.error(e.getMessage(), e);
    }
    return 0;
  }

  @Override
  public List<T> findAll(StdCriteriaFactory<T> criteriaFactory) {
    // Negative start and count are skipped by setupLimit, so all matching rows are returned.
    return findAll(criteriaFactory, -1, -1, null);
  }

  @Override
  public List<T> findAll(StdCriteriaFactory<T> criteriaFactory, int startIndex, int count, Map<String, Boolean> sortMap) {
    try {
      Query<T> query = setupQuery(criteriaFactory, sortMap, startIndex, count);
      return query.getResultList();
    }
    catch (Exception e) {
      logger.error(e.getMessage(), e);
    }
    return new ArrayList<>();
  }

  @Override
  public <Y> Y findBy(StdCriteriaFactory<Y> criteriaFactory, Class<Y> returnType) {
    List<Y> entities = findAll(criteriaFactory, 0, 1, null, returnType);
    if (!entities.isEmpty()) {
      return entities.get(0);
    }
    return null;
  }

  @Override
  public <Y> List<Y> findAll(StdCriteriaFactory<Y> criteriaFactory, Class<Y> returnType) {
    return findAll(criteriaFactory, -1, -1, null, returnType);
  }

  @Override
  public <Y> List<Y> findAll(StdCriteriaFactory<Y> criteriaFactory, int startIndex, int count, Map<String, Boolean> sortMap, Class<Y> returnType) {
    try {
      Query<Y> query = setupQuery(criteriaFactory, sortMap, startIndex, count);
      return query.getResultList();
    }
    catch (Exception e) {
      logger.error(e.getMessage(), e);
    }
    return new ArrayList<>();
  }

  /**
   * Builds the query, adds orders when sortMap is given and applies limits only when both
   * startIndex and count are non-null; failures are logged and rethrown for the caller to handle.
   */
  private <Y> Query<Y> setupQuery(StdCriteriaFactory<Y> criteriaFactory, Map<String, Boolean> sortMap, Integer startIndex, Integer count) {
    CriteriaBuilder cb = entityManager.getCriteriaBuilder();
    CriteriaQuery<Y> criteriaQuery = criteriaFactory.buildCriteria(cb);
    try {
      List<Order> criteriaOrders = new ArrayList<>();
      List<Root<?>> roots = new ArrayList<>();

      // Hibernate queries may be groups of parts, so roots are gathered from every part; other
      // implementations expose their roots directly.
      if (criteriaQuery instanceof JpaCriteriaQuery<?> jpaCriteriaQuery) {
        JpaQueryPart<?> queryPart = jpaCriteriaQuery.getQueryPart();
        roots.addAll(getQueryPartRoots(queryPart));
      }
      else {
        roots.addAll(criteriaQuery.getRoots());
      }

      // Orders from every root go into one shared list, and each orderBy call replaces the query's
      // ordering with that whole list so far.
      if (!roots.isEmpty() && sortMap != null) {
        for (Root<?> root : roots) {
          List<From<?, ?>> joins = StdHibernateUtil.getJoinAndFetches(root);
          From<?, ?> from = root;
          // Create orders
          for (Map.Entry<String, Boolean> sortEntry : sortMap.entrySet()) {
            // Unboxing means every sort value must be non-null.
            boolean isAsc = sortEntry.getValue();
            String property = sortEntry.getKey();
            // A key like "address.city" is split at the first dot: "address" picks a join and
            // "city" is the property; a key that starts with a dot is used whole on the root.
            int dotIndex = property.indexOf(".");
            if (dotIndex > 0) {
              String tableName = property.substring(0, dotIndex);
              for (From<?, ?> join : joins) {
                // Matches the lowercased simple name of each join's Java type; if several match,
                // the last one wins, and with no match the root is used.
                if (join.getJavaType().getSimpleName().toLowerCase().equals(tableName)) {
                  from = join;
                }
              }
              property = property.substring(dotIndex + 1);
            }
            if (isAsc) {
              criteriaOrders.add(cb.asc(from.get(property)));
            }
            else {
              criteriaOrders.add(cb.desc(from.get(property)));
            }
            // Resets to the root so the next sort key does not inherit this key's join.
            from = root;
          }
          // Add id asc sort for consistency
          Field idField = StdReflectionUtil.getField(getDomainClass(), "id");
          if (idField != null) {
            criteriaOrders.add(cb.asc(root.get("id")));
          }
          // Add the orders to the query
          if (!criteriaOrders.isEmpty()) {
            criteriaQuery.orderBy(criteriaOrders);
          }
        }
      }

      StdHibernateUtil.logSQLQuery(criteriaQuery, startIndex, count);
      Query<Y> jpaQuery = (Query<Y>) entityManager.createQuery(criteriaQuery);
      // findAll passes -1 for no limit; setupLimit ignores negative values one by one.
      if (startIndex != null && count != null) {
        setupLimit(jpaQuery, startIndex, count);
      }
      return jpaQuery;
    }
    catch (Exception e) {
      logger.error("An error occured while setting up query", new Object[]{});
      StdHibernateUtil.logSQLQuery(criteriaQuery, startIndex, count);
      throw e;
    }
  }

  /**
   * Collects the roots of a query part, descending into query groups.
   */
  private List<Root<?>> getQueryPartRoots(JpaQueryPart<?> queryPart) {
    List<Root<?>> roots = new ArrayList<>();
    // Descends into nested groups recursively; a part that is neither a group nor a structure adds
    // no roots.
    if (queryPart instanceof JpaQueryGroup<?> queryPartGroup) {
      for (JpaQueryPart<?> part : queryPartGroup.getQueryParts()) {
        roots.addAll(getQueryPartRoots(part));
      }
    }
    else if (queryPart instanceof JpaQueryStructure<?> queryPartStructure) {
      roots.addAll(queryPartStructure.getRootList());
    }
    return roots;
  }

  private <Y> void setupLimit(Query<Y> query, int startIndex, int count) {
    // Each bound is set only when non-negative, so start 20 with count -1 skips 20 rows and
    // returns the rest.
    if (startIndex >= 0) {
      query.setFirstResult(startIndex);
    }
    if (count >= 0) {
      query.setMaxResults(count);
    }
  }

}
