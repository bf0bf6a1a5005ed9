/*
 * Reads and cleans up DataImport records, keyed by Long. getAllBy returns a page of imports of one
 * type, and count returns their total. Both build their criteria query through setupQuery, so page
 * and total use the same filter. Without a user id, that filter shows all authors only to callers
 * holding IMPORT_RA. cleanUnsucceedImport deletes a record unless its status is DONE.
 */
package eu.renrero.fides.api.service.common;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdHibernateUtil;
import com.obtabex.spring.jpa.StdPageable;
import com.obtabex.spring.model.constants.DataImportStatus;
import com.obtabex.spring.service.StdEntityService;

import eu.renrero.fides.persistence.dao.common.DataImportDAO;
import eu.renrero.fides.persistence.model.common.DataImport;
import eu.renrero.fides.persistence.model.common.User;

import jakarta.persistence.criteria.CriteriaBuilder;
import jakarta.persistence.criteria.CriteriaQuery;
import jakarta.persistence.criteria.From;
import jakarta.persistence.criteria.JoinType;
import jakarta.persistence.criteria.Predicate;
import jakarta.persistence.criteria.Root;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DataImportService extends StdEntityService<Long, DataImport> {

	@Autowired
	private DataImportDAO dataImportDAO;

	@Override
	protected Class<DataImport> getModelClass() {
		return DataImport.class;
	}

	@Override
	protected List<String> getUniqueKeyFieldNames() {
		return null;
	}

	public void cleanUnsucceedImport(DataImport model) {
		// Every status other than DONE leads to deletion; the status must be non-null for equals
		// to be called.
		if (!model.getImportStatus().equals(DataImportStatus.DONE)) {
			delete(model);
		}
	}

	public DataImport getBy(Long id) {
		// Returns null rather than an empty Optional when no row has this id.
		return dataImportDAO.findById(id).orElse(null);
	}

	public List<DataImport> getAllBy(String importType, Long userId, StdPageable pageable) {
		return getAll(cb -> {
			final CriteriaQuery<DataImport> query = cb.createQuery(DataImport.class);
			final Root<DataImport> root = query.from(DataImport.class);
			query.select(root);
			setupQuery(query, cb, root, importType, userId);
			return query;
		}, pageable);
	}

	public Long count(String importType, Long userId) {
		return count(cb -> {
			final CriteriaQuery<Long> query = cb.createQuery(Long.class);
			final Root<DataImport> root = query.from(DataImport.class);
			query.select(cb.count(root));
			setupQuery(query, cb, root, importType, userId);
			return query;
		});
	}

	private void setupQuery(CriteriaQuery<?> query, CriteriaBuilder cb, Root<DataImport> root, String importType,
			Long userId) {

		// A left join keeps imports that have no author. Example: userId null and no IMPORT_RA
		// yields only imports of the given type whose author is null.
		From<?, ?> userTable = StdHibernateUtil.setupJoin(query, root, "author", User.class, false, JoinType.LEFT);
		Predicate userPredicate;
		if (userId != null) {
			userPredicate = cb.equal(userTable.get("id"), userId);
		} else {
			if (StdSpringUtil.checkAccess("IMPORT_RA")) {
				// no restriction
				userPredicate = null;
			} else {
				// just from null user
				userPredicate = cb.isNull(root.get("author"));
			}
		}

		// The type filter is always applied; the user filter is added with AND only when one was
		// chosen above.
		Predicate importTypePredicate = cb.equal(root.get("importType"), importType);
		Predicate mainPredicate;
		if (userPredicate != null) {
			mainPredicate = cb.and(importTypePredicate, userPredicate);
		} else {
			mainPredicate = importTypePredicate;
		}
		query.where(mainPredicate);
	}

}
