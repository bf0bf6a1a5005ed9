/*
 * Manages Profile entities whose String id is the profile name, kept unique by name and listed by
 * displayOrder.
 */
package eu.renrero.fides.api.service.common;

import com.obtabex.spring.service.StdEntityService;

import eu.renrero.fides.persistence.dao.common.ProfileDAO;
import eu.renrero.fides.persistence.model.common.Profile;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public class ProfileService extends StdEntityService<String, Profile> {

	@Autowired
	private ProfileDAO profileDAO;

	@Override
	protected Class<Profile> getModelClass() {
		return Profile.class;
	}

	@Override
	protected List<String> getUniqueKeyFieldNames() {
		return List.of("name");
	}

	@Override
	protected Sort getDefaultSort() {
		Sort sort =  Sort.by(Sort.Order.asc("displayOrder"));
		return sort;
	}

	/**
	 * Looks the name up as the primary key and returns null when no profile has it.
	 */
	public Profile getByName(String profileName) {
		return profileDAO.findById(profileName).orElse(null);
	}

}
