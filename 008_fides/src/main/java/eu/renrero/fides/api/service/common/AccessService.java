/*
 * Manages Access entities, keyed by a String id, kept unique by code and listed by displayOrder,
 * together with the ProfileAccess rows that link each access to profiles. Deleting an access first
 * removes its profile links and passes its child accesses to deleteAll. saveProfileAccess rewrites
 * an access's links to match a given profile list. It then renews a random cache version key and
 * reloads the access cache held by the shared access manager.
 */
package eu.renrero.fides.api.service.common;

import com.obtabex.spring.access.StdAccessManager;
import com.obtabex.spring.service.StdEntityService;

import eu.renrero.fides.access.FidesAccessManager;
import eu.renrero.fides.persistence.dao.common.AccessDAO;
import eu.renrero.fides.persistence.dao.common.ProfileAccessDAO;
import eu.renrero.fides.persistence.model.common.Access;
import eu.renrero.fides.persistence.model.common.Profile;
import eu.renrero.fides.persistence.model.common.ProfileAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public class AccessService extends StdEntityService<String, Access> {

	@Autowired
	private ProfileAccessDAO profileAccessDAO;
	
	/**
	 * A random UUID string set at construction and replaced after every saveProfileAccess, so a
	 * changed value shows that profile assignments were rewritten since it was last read.
	 */
	private String cacheVersionKey = newCacheVersionKey();

	@Override
	protected Class<Access> getModelClass() {
		return Access.class;
	}

	@Override
	protected List<String> getUniqueKeyFieldNames() {
		return List.of("code");
	}

	/**
	 * Is overridden to delete also the profile accesses and the child accesses of this access.
	 */
	@Override
	public void delete(Access model) {
		// Link rows are removed before the access itself so no ProfileAccess is left pointing at a
		// deleted access.
		List<ProfileAccess> profileAccesses = profileAccessDAO.findByAccess(model);
		profileAccessDAO.deleteAll(profileAccesses);
		// getDao is cast to AccessDAO to reach findAllByParent; children are handed to deleteAll
		// before the parent is deleted.
		AccessDAO accessDAO = (AccessDAO) getDao();
		List<Access> childAccess = accessDAO.findAllByParent(model);
		deleteAll(childAccess);
		super.delete(model);
	}

	@Override
	protected Sort getDefaultSort() {
		Sort sort =  Sort.by(Sort.Order.asc("displayOrder"));
		return sort;
	}
	
	public List<ProfileAccess> getAllProfileAccess() {
		return profileAccessDAO.findAll();
	}
	
	public List<Profile> getProfileAccess(Access access) {
		List<ProfileAccess> profileAccesses = profileAccessDAO.findByAccess(access);
		List<Profile> profiles = new ArrayList<Profile>();
		for(ProfileAccess profileAccess : profileAccesses) {
			profiles.add(profileAccess.getProfile());
		}
		return profiles;
	}
	
	/**
	 * Profiles are matched with Profile.equals. For example, links for A and B with newProfiles
	 * [B, C] delete A's link, keep B's and save a new link for C. An empty newProfiles deletes
	 * every link of the access.
	 */
	public void saveProfileAccess(Access access, List<Profile> newProfiles) {
		List<ProfileAccess> oldProfileAccesses = profileAccessDAO.findByAccess(access);
		List<ProfileAccess> removeList = new ArrayList<ProfileAccess>();
		for(ProfileAccess oldProfileAccess : oldProfileAccesses) {
			Profile oldProfile = oldProfileAccess.getProfile();
			boolean found = false;
			for(Profile newProfile : newProfiles) {
				if(oldProfile.equals(newProfile)) {
					found = true;
					break;
				}
			}
			if(found == false) {
				removeList.add(oldProfileAccess);
			}
		}
		profileAccessDAO.deleteAll(removeList);
		// Keeps the in-memory list equal to the rows still stored, so the second pass only reuses
		// links that survived.
		oldProfileAccesses.removeAll(removeList);
		for(Profile newProfile : newProfiles) {
			ProfileAccess profileAccess = null;
			for(ProfileAccess oldProfileAccess : oldProfileAccesses) {
				Profile oldProfile = oldProfileAccess.getProfile();
				if(oldProfile.equals(newProfile)) {
					profileAccess = oldProfileAccess;
					break;
				}
			}
			if(profileAccess == null) {
				profileAccess = new ProfileAccess();
				profileAccess.setAccess(access);
				profileAccess.setProfile(newProfile);
				profileAccess = profileAccessDAO.save(profileAccess);
				// The new link joins the list, so a profile listed twice in newProfiles matches it
				// and gets no second row.
				oldProfileAccesses.add(profileAccess);
			}
		}
		// Key renewal and the cache reload come after all deletes and saves, so the reloaded cache
		// sees the final links.
		cacheVersionKey = newCacheVersionKey();
		FidesAccessManager accessManager = (FidesAccessManager)StdAccessManager.getInstance();
		accessManager.loadAccessCache();
	}
	
	private String newCacheVersionKey() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}

	public String getCacheVersionKey() {
		return cacheVersionKey;
	}
	
}
