/*
 * Caches access definitions, and the links between profiles and access codes, pulled from three
 * suppliers. Both caches are reloaded only when the version key from the first supplier differs
 * from the key stored at the last load. loadAccessCache fills accessMap, grouped by the part of
 * each access code before its first underscore, and profileAccessMap, which maps a profile name to
 * its set of access codes. getAccess and getAccessCodes read whatever the last load stored.
 * Subclasses decide permission in checkAccess(String, StdSession), and one instance is looked up
 * lazily from the Spring context by bean name.
 */
package com.obtabex.spring.access;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.model.dto.AccessDTO;
import com.obtabex.spring.model.dto.ProfileAccessDTO;
import com.obtabex.spring.model.dto.ProfileDTO;
import com.obtabex.utils.log.StdLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;

import lombok.AccessLevel;
import lombok.Getter;

public abstract class StdAccessManager
{
	public static final String BEAN_NAME = "accessManager";

	protected static final StdLogger logger = StdLogger.get(StdAccessManager.class);

	/**
	 * Filled on the first getInstance call from the bean named BEAN_NAME and reused afterwards.
	 */
	private static StdAccessManager instance;

	private final Supplier<String> cacheVersionKeySupplier;

	private final Supplier<List<AccessDTO>> accessSupplier;

	private final Supplier<List<ProfileAccessDTO>> profileAccessSupplier;

	@Getter
	private List<AccessDTO> accessList;

	@Getter
	private List<ProfileAccessDTO> profileAccessList;

	// MAP  ENTITY_CODE -> (ACCESS_CODE -> AccessDTO)
	@Getter(AccessLevel.PRIVATE)
	private final Map<String, Map<String, AccessDTO>> accessMap = new HashMap<>();

	// MAP (PROFILE_CODE -> (ACCESS_CODE))
	@Getter(AccessLevel.PRIVATE)
	private Map<String, Set<String>> profileAccessMap;

	/**
	 * Version key of the data now cached; null until the first load, which forces that load.
	 */
	private String cacheVersionKey;

	protected StdAccessManager(Supplier<String> cacheVersionKeySupplier, Supplier<List<AccessDTO>> accessSupplier,
			Supplier<List<ProfileAccessDTO>> profileAccessSupplier)
	{
		this.cacheVersionKeySupplier = cacheVersionKeySupplier;
		this.accessSupplier = accessSupplier;
		this.profileAccessSupplier = profileAccessSupplier;
	}

	/**
	 * The cast to T is unchecked: the caller picks the subclass type, and a mismatch shows up as a
	 * ClassCastException where the result is assigned.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends StdAccessManager> T getInstance()
	{
		if (instance == null)
		{
			instance = (StdAccessManager) StdSpringUtil.getBean(BEAN_NAME);
		}

		return (T) instance;
	}

	/**
	 * Returns false only when StdSession.get() yields null; as shown it returns an empty session
	 * instead, so the subclass normally decides.
	 */
	public boolean checkAccess(String accessCode)
	{
		StdSession session = StdSession.get();
		if (session != null)
		{
			return checkAccess(accessCode, session);
		}
		return false;
	}

	public abstract boolean checkAccess(String accessCode, StdSession session);

	/**
	 * The stored key is written last, so if a supplier throws midway the old key stays and the
	 * next call repeats the full reload. Example: stored "v1", supplier now gives "v2", so both
	 * maps are rebuilt; a further "v2" does no work. A null remote key keeps the stored key null,
	 * so every call reloads.
	 */
	public void loadAccessCache()
	{
		String remoteCacheVersionKey = cacheVersionKeySupplier.get();

		// Checks if the cache is already filled
		if (cacheVersionKey == null || !cacheVersionKey.equals(remoteCacheVersionKey))
		{
			// Fill the cache
			accessMap.clear();
			// A null list leaves accessMap empty after the clear above.
			accessList = accessSupplier.get();

			if (accessList != null)
			{
				for (AccessDTO access : accessList)
				{
					addAccessInMap(access);
				}
			}

			// Fill the profile access cache
			if (profileAccessMap != null)
			{
				profileAccessMap.clear();
			}
			else
			{
				profileAccessMap = new HashMap<>();
			}

			profileAccessList = profileAccessSupplier.get();

			if (profileAccessList != null)
			{
				for (ProfileAccessDTO profileAccess : profileAccessList)
				{
					addProfileAccessInMap(profileAccess);
				}
			}

			cacheVersionKey = remoteCacheVersionKey;
		}
	}

	/**
	 * An access whose code is already present in its entity group replaces the earlier one.
	 */
	private void addAccessInMap(AccessDTO access)
	{
		// AccessDTO can be null, maybe to check...
		String accessCode = access.getCode();

		String entityKey = getEntityKey(accessCode);

		Map<String, AccessDTO> childrenAccessMap = getAccessMap().computeIfAbsent(entityKey, k -> new HashMap<>());

		childrenAccessMap.put(accessCode, access);
	}

	/**
	 * Links for the same profile name accumulate in one set, and repeated access codes collapse
	 * into one entry.
	 */
	private void addProfileAccessInMap(ProfileAccessDTO profileAccess)
	{
		// ProfileAccessDTO can be null, maybe to check...
		String profileName = profileAccess.getProfile().getName();

		Set<String> accessCodes = getProfileAccessMap().computeIfAbsent(profileName, k -> new HashSet<>());

		accessCodes.add(profileAccess.getAccess().getCode());
	}

	/**
	 * Example: "USER_CREATE" gives "USER"; a code with no underscore is its own key.
	 */
	private String getEntityKey(String actionCode)
	{
		String[] actionCodes = actionCode.split("_");

		return actionCodes[0];
	}

	/**
	 * Returns null when either the entity group or the code within it is absent.
	 */
	public AccessDTO getAccess(String accessCode)
	{
		String entityKey = getEntityKey(accessCode);

		Map<String, AccessDTO> childrenAccessMap = getAccessMap().get(entityKey);

		if (childrenAccessMap != null)
		{
			return childrenAccessMap.get(accessCode);
		}

		return null;
	}

	/**
	 * An unknown profile name yields a new empty set; a known one yields the cached set itself.
	 */
	protected Set<String> getAccessCodes(ProfileDTO profile)
	{
		Set<String> accessCodes = getProfileAccessMap().get(profile.getName());

		return Objects.requireNonNullElseGet(accessCodes, HashSet::new);
	}

}
