/*
 * Builds the application's access tree and default profiles in the database each time the Spring
 * context is refreshed. loadAccess seeds the three profiles only when none exist, then
 * re-registers every category and feature through addAccess, which reuses stored rows by code and
 * records each code as used. Categories become the parent of the features added after them, and
 * display order is a running counter. Afterwards any stored access whose code was not registered
 * is deleted, so setup must run before cleanup. AccessBuilder attaches default profiles only to
 * accesses that have none yet.
 */
package eu.renrero.fides.config.access;

import com.obtabex.spring.model.enumeration.AccessType;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.api.service.common.AccessService;
import eu.renrero.fides.api.service.common.ProfileService;
import eu.renrero.fides.persistence.model.common.Access;
import eu.renrero.fides.persistence.model.common.Profile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;

public class FidesAccessFactory {
	
	private static final StdLogger logger = StdLogger.get(FidesAccessFactory.class);
	
	/**
	 * Stored as Profile names and used by setProfiles to look profiles up by name.
	 */
	public static final String PROFILE_ADMIN = "ADM";
	public static final String PROFILE_USER = "USR";
	public static final String PROFILE_GUEST = "GST";
	
	
	private final AccessService accessService;
    private final ProfileService profileService;
    /**
     * Set by each addCategory call and used as parent for every feature, permission or restriction
     * added after it.
     */
    private Access currentParent;
    /**
     * Stamped on every access saved afterwards; stays null unless the setter is called, and
     * setupAccesses never calls it.
     */
    private String currentAutorityEntityKey;
    /**
     * Running display order; reset to 0 per load so FEAT gets 0, FEAT_IXLS 1, FEAT_ENTC 2, IMPORT
     * 3 and so on.
     */
    private int accessCount;
    private Map<String,Access> accessMap;
    /**
     * Created once and only grows, so codes registered by an earlier load also count as used
     * during cleanup.
     */
    private Set<String> usedAccessCodes;

    public FidesAccessFactory(AccessService accessService, ProfileService profileService) {
        this.accessService = accessService;
        this.profileService = profileService;
    }

    @EventListener
    public void onApplicationEvent(ContextRefreshedEvent event) {
    	// Runs on every ContextRefreshedEvent, so a context refreshed more than once reloads
    	// accesses each time.
    	loadAccess();
    }
    
    public void loadAccess() {
    	accessCount = 0;
    	if (profileService.count() == 0L) {
    		setupProfiles();
    	}
    	
    	// Cleanup must follow setup: it deletes every stored access whose code setup did not
    	// register.
    	setupAccesses();
    	cleanUnusedAccess();
    }
    
    protected void setupProfiles() {
    	// LinkedHashMap keeps insertion order, so ADM gets order 0, USR 1 and GST 2, used as both
    	// display order and priority.
    	Map<String,String> profileMap = new LinkedHashMap<>();
    	profileMap.put(PROFILE_ADMIN, "Admin");
    	profileMap.put(PROFILE_USER, "User");
    	profileMap.put(PROFILE_GUEST, "Guest");
        
        int order = 0;
        for (Map.Entry<String, String> profileEntry : profileMap.entrySet()) {
            Profile profile = new Profile();
            String profileName = profileEntry.getKey();
			profile.setName(profileName);
            profile.setLabel(profileEntry.getValue());
            profile.setDisplayOrder(order);
            profile.setPriority(order);
            profileService.save(profile);
            order++;
        }
    }
    
    protected void setupAccesses() {
        // A null parent code makes each category a root; the features that follow become its
        // children through currentParent.
        addCategory("FEAT", null);
	        addFeature("FEAT_IXLS").setProfiles(PROFILE_ADMIN, PROFILE_USER, PROFILE_GUEST);
	        addFeature("FEAT_ENTC").setProfiles(PROFILE_ADMIN);
        addCategory("IMPORT", null);
	        addFeature("IMPORT_U").setProfiles(PROFILE_ADMIN, PROFILE_USER, PROFILE_GUEST);
	        addFeature("IMPORT_R").setProfiles(PROFILE_ADMIN, PROFILE_USER, PROFILE_GUEST);
	        addFeature("IMPORT_RA").setProfiles(PROFILE_ADMIN);
	        addFeature("IMPORT_CL").setProfiles(PROFILE_ADMIN, PROFILE_USER, PROFILE_GUEST);
	        addFeature("IMPORT_D").setProfiles(PROFILE_ADMIN);
	        addFeature("IMPORT_DL").setProfiles(PROFILE_ADMIN);
        addCategory("DOC", null);
	        addFeature("DOC_R").setProfiles(PROFILE_ADMIN, PROFILE_USER, PROFILE_GUEST);
	        addFeature("DOC_U").setProfiles(PROFILE_ADMIN, PROFILE_USER, PROFILE_GUEST);
	        addFeature("DOC_D").setProfiles(PROFILE_ADMIN, PROFILE_USER, PROFILE_GUEST);
        addCategory("MP", null);
	        addFeature("MP_R").setProfiles(PROFILE_ADMIN, PROFILE_USER, PROFILE_GUEST);
	        addFeature("MP_U").setProfiles(PROFILE_ADMIN, PROFILE_USER, PROFILE_GUEST);
	        addFeature("MP_D").setProfiles(PROFILE_ADMIN, PROFILE_USER, PROFILE_GUEST);
        addCategory("BOM", null);
	        addFeature("BOM_R").setProfiles(PROFILE_ADMIN, PROFILE_USER, PROFILE_GUEST);
	        addFeature("BOM_U").setProfiles(PROFILE_ADMIN, PROFILE_USER, PROFILE_GUEST);
	        addFeature("BOM_D").setProfiles(PROFILE_ADMIN, PROFILE_USER, PROFILE_GUEST);
        addCategory("FAM", null);
	        addFeature("FAM_R").setProfiles(PROFILE_ADMIN, PROFILE_USER, PROFILE_GUEST);
	        addFeature("FAM_U").setProfiles(PROFILE_ADMIN, PROFILE_USER, PROFILE_GUEST);
	        addFeature("FAM_D").setProfiles(PROFILE_ADMIN, PROFILE_USER, PROFILE_GUEST);
	        
	        
    }
    
    
    protected void setCurrentAutorityEntityKey(String currentAutorityEntityKey) {
        this.currentAutorityEntityKey = currentAutorityEntityKey;
    }
    
    protected void addCategory(String code, String parentCode) {
        Access parent = null;
        if (parentCode != null) {
            parent = getAccessMap().get(parentCode);
            // An unknown parent code is only logged; the category is then saved with a null
            // parent, as a root.
            if (parent == null) {
            	logger.warn("No parent access found for code '" + parentCode + "'");
            }
        }
        AccessBuilder newAccessBuilder = addAccess(code, AccessType.CATEGORY, parent, false);
        setCurrentParent(newAccessBuilder.getAccess());
    }

    protected AccessBuilder addPermission(String code) {
    	return addPermission(code, false);
    }

    protected AccessBuilder addPermission(String code, boolean deprecated) {
        return addAccess(code, AccessType.PERMISSION, currentParent, deprecated);
    }
    
    protected AccessBuilder addFeature(String code) {
    	return addFeature(code, false);
    }

    protected AccessBuilder addFeature(String code, boolean deprecated) {
        return addAccess(code, AccessType.FEATURE, currentParent, deprecated);
    }
    
    protected AccessBuilder addRestriction(String code) {
    	return addRestriction(code, false);
    }
    
    protected AccessBuilder addRestriction(String code, boolean deprecated) {
    	return addAccess(code, AccessType.RESTRICTION, currentParent, deprecated);
    }
    
    private Map<String, Access> getAccessMap() {
    	// Loaded once from all stored accesses, keyed by code; if two stored rows share a code,
    	// the later one wins.
    	if (accessMap == null) {
    		accessMap = new HashMap<>();
			for (Access access : accessService.getAll()) {
	    		accessMap.put(access.getCode(), access);
	    	}
    	}
		return accessMap;
	}
    
    public Set<String> getUsedAccessCodes() {
    	if (usedAccessCodes == null) {
    		usedAccessCodes = new HashSet<>();
    	}
		return usedAccessCodes;
	}

    private void setCurrentParent(Access currentParent) {
		this.currentParent = currentParent;
	}

	private AccessBuilder addAccess(String code, AccessType type, Access parent, boolean isDeprecated) {
        // An existing row with the same code is updated instead of duplicated, which keeps its id
        // and stored profile links.
        Access access = getAccessMap().get(code);
        if (access == null) {
        	access = new Access();
        	access.setCode(code);
        }
        
        access.setType(type);
        access.setParent(parent);
        access.setAuthorityEntityKey(currentAutorityEntityKey);
        access.setDisplayOrder(accessCount);
        access.setIsDeprecated(isDeprecated);
        
        // The entity returned by save replaces the map entry, so later lookups and parent links
        // use the persisted instance. Adding the same code twice in one load overwrites the first
        // call's fields and gives it the later display order.
        access = accessService.save(access);
        getAccessMap().put(code, access);
        getUsedAccessCodes().add(code);
        accessCount++;
        return new AccessBuilder(access);
    }
    
    private void cleanUnusedAccess() {
    	// Compares every stored row, including ones loaded before this run, against the codes
    	// registered since the set was created.
    	List<Access> savedAccessList = accessService.getAll();
    	List<Access> removeAccessList = new ArrayList<>();
    	for (Access savedAccess : savedAccessList) {
    		if (!getUsedAccessCodes().contains(savedAccess.getCode())) {
    			removeAccessList.add(savedAccess);
    		}
    	}
    	accessService.deleteAll(removeAccessList);
    }

    protected class AccessBuilder {
		
		private final Access access;
		
		private AccessBuilder(Access access) {
			this.access = access;
		}
		
		/**
		 * Profiles are assigned only when the access has none stored, so links already saved are
		 * left untouched on later loads. Names not found are logged and skipped; if none match, an
		 * empty list is saved.
		 */
		public AccessBuilder setProfiles(String... profileNames) {
	        List<Profile> profiles = accessService.getProfileAccess(access);
	        // Default profiles are only assigned when the access has none yet
	        if (profiles.isEmpty()) {
	            List<String> profileNameList = new ArrayList<>(Arrays.asList(profileNames));
	            for (String profileName : profileNameList) {
	                Profile profile = profileService.getByName(profileName);
	                if (profile != null) {
	                    profiles.add(profile);
	                } else {
	                	logger.warn("Profile not found : " + profileName);
	                }
	            }
	            accessService.saveProfileAccess(access, profiles);
	        }
	        return this;
		}
		
		public Access getAccess() {
			return access;
		}
		
	}
}
