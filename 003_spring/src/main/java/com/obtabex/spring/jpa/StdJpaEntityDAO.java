package com.obtabex.spring.jpa;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * This keeps Spring Data from creating a repository instance for this base interface itself. Only
 * the concrete sub-interfaces get one.
 */
@NoRepositoryBean
public interface StdJpaEntityDAO<T extends StdEntity<I>, I extends Serializable> extends JpaRepository<T, I> {

	/**
	 * Callers build the whole criteria query from the builder they are given, usually as a lambda.
	 * Its result type has to match the method's result type, for example Long for count.
	 */
	interface StdCriteriaFactory<T> {
		CriteriaQuery<T> buildCriteria(CriteriaBuilder criteriaBuilder);
	}

	/**
	 * Count all corresponding entities to criteria
	 *
	 * @param criteriaFactory Criteria factory
	 * @return Number of corresponding entities to criteria
	 */
	long count(StdCriteriaFactory<Long> criteriaFactory);

	/**
	 * Find and return an entity corresponding to those criteria
	 *
	 * @param criteriaFactory Criteria factory
	 * @return Entity corresponding to searched entity
	 */
	T findBy(StdCriteriaFactory<T> criteriaFactory);

    /**
     * Search all entities
     *
     * @return List of searched entities
     */
    List<T> findAll(StdCriteriaFactory<T> criteriaFactory);

	/**
	 * Search all entities between two indexes (pagination)
	 *
	 * @param criteriaFactory Criteria factory
	 * @param startIndex Start index of target
	 * @param count Number of target entities
	 * @param sortSet Conditions of sort
	 * @return List of searched entities
	 */
	List<T> findAll(StdCriteriaFactory<T> criteriaFactory, int startIndex, int count, Map<String, Boolean> sortSet);

	/**
	 * Search entity of target type from a criteria factory
	 *
	 * @param criteriaFactory Criteria factory
	 * @param targetType Target class
	 * @return Searched entity
	 * @param <Y> Class of target
	 */
	<Y> Y findBy(StdCriteriaFactory<Y> criteriaFactory, Class<Y> targetType);

	/**
	 * Search all entities of target type
	 *
	 * @param criteriaFactory Criteria factory
	 * @param targetType Target class
	 * @return List of searched entities
	 * @param <Y> Class of target
	 */
	<Y> List<Y> findAll(StdCriteriaFactory<Y> criteriaFactory, Class<Y> targetType);

	/**
	 * Search entity by target type from a criteria factory and order
	 *
	 * @param criteriaFactory Criteria factory
	 * @param startIndex Start index of target
	 * @param count Number of target entities
	 * @param sortSet Conditions of sort
	 * @param targetType Target class
	 * @return List of searched entities
	 * @param <Y> Class of target
	 */
	<Y> List<Y> findAll(StdCriteriaFactory<Y> criteriaFactory, int startIndex, int count, Map<String, Boolean> sortSet, Class<Y> targetType);

}
