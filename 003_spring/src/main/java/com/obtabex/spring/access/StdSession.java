/*
 * Holds the signed-in user's state: user, preferences, profiles grouped by scope, companies,
 * locale and time zone, plus a JWT access token with its expiry. get returns the session held as
 * principal by an authenticated StdAuthentication in the Spring security context; otherwise it
 * returns a fresh empty session with the default locale. setupAccessToken embeds the session's own
 * JSON in the signed token. update copies locale, params, token and preferences from another
 * session into this one.
 */
package com.obtabex.spring.access;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.model.dto.CompanyDTO;
import com.obtabex.spring.model.dto.ProfileDTO;
import com.obtabex.spring.model.dto.UserDTO;
import com.obtabex.spring.model.dto.UserPreferenceDTO;
import com.obtabex.spring.model.dto.UserProfileDTO;
import com.obtabex.spring.util.StdJwtUtil;
import com.obtabex.spring.util.StdSerializeUtil;
import com.obtabex.utils.date.StdDate;
import com.obtabex.utils.date.StdDateUtil;
import com.obtabex.utils.log.StdLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.springframework.security.core.Authentication;

@Getter
@Setter
public class StdSession implements Serializable
{
	protected static final StdLogger logger = StdLogger.get(StdSession.class);
	/**
	 * Static and shared by all callers; it only limits the debug message to calls where the
	 * previous call had found a session.
	 */
	private static boolean isEmptySession = true;

	private UserDTO user;

	private Map<String, String> userPreferenceMap;

	private Map<String, List<ProfileDTO>> profileMap;

	private List<CompanyDTO> companies;

	private Locale locale;
	private String timeZone;

	/**
	 * Transient fields are skipped by Java serialisation and come back null after deserialisation.
	 */
	private transient String authToken;

	/** The authentication method **/
	private transient String authMethod;

	/** Access token (ex. rest authentication) **/
	private String accessToken;

	/** Access token expiration date **/
	private StdDate accessTokenExpirationDate;

	private boolean autoRefreshToken = false;

	private transient Map<String, String> sessionsParams;

	/**
	 * Returns the Current Session OR an empty StdSession, if no session is registered
	 *
	 * @return the registered session
	 */
	public static StdSession get()
	{
		Authentication authentication = StdSpringUtil.getAuthentication();
		// Any other Authentication type, or one not authenticated, falls through to an empty
		// session.
		if (authentication != null && authentication.isAuthenticated() && authentication instanceof StdAuthentication stdAuthentication)
		{
			isEmptySession = false;
			return (StdSession) stdAuthentication.getPrincipal();
		}
		else
		{
			if (!isEmptySession)
			{
				logger.debug("No session registered : Return empty session.");
			}

			isEmptySession = true;
			// A new object on every call, so changes made to it are not kept anywhere.
			return empty();
		}
	}

	public static StdSession empty()
	{
		StdSession session = new StdSession();
		session.setLocale(StdSpringUtil.getDefaultLocale());
		return session;
	}

	public StdSession()
	{
		this.userPreferenceMap = new HashMap<>();
		this.profileMap = new HashMap<>();
		this.companies = new ArrayList<>();
	}

	/**
	 * Does nothing without a JWT key. Expiry is reset only when setTimeout is true or no token
	 * exists yet; otherwise the old expiration date is kept and no expirationTime claim is added.
	 * The token is cleared before serialising so the embedded JSON does not carry the previous
	 * token. Any exception is logged and swallowed: one raised after that clear leaves accessToken
	 * null, and one raised earlier leaves it unchanged.
	 */
	@JsonIgnore
	public void setupAccessToken(boolean setTimeout)
	{
		String jwtAPIKey = StdJwtUtil.getJwtApiKey();

		if (jwtAPIKey != null)
		{
			try
			{
				Map<String, Object> claims = new HashMap<>();

				if (setTimeout || this.accessToken == null)
				{
					// Use Spring Access Token Expiration Time
					String serializedExpirationTime = StdSpringUtil.getProperty("std.authentication.accessTokenExpirationTime");
					// The property must parse as an int, or NumberFormatException reaches the
					// catch below.
					this.accessTokenExpirationDate = StdDateUtil.getExpirationDate(Integer.parseInt(serializedExpirationTime));
					claims.put("expirationTime", this.accessTokenExpirationDate);
				}

				claims.put("subject", getName());
				claims.put("issuer", StdSpringUtil.getProperty("spring.application.name"));

				this.accessToken = null;
				claims.put("session", StdSerializeUtil.toJson(this));

				this.accessToken = StdJwtUtil.createJWT(jwtAPIKey, claims);
			}
			catch (Exception e)
			{
				logger.error("Unable to generate new JWT Access Token", e);
			}
		}
	}

	/**
	 * A session with no expiration date never counts as expired.
	 */
	@JsonIgnore
	public boolean isExpired()
	{
		if (this.accessTokenExpirationDate != null)
		{
			return StdDateUtil.isPassed(this.accessTokenExpirationDate);
		}
		return false;
	}

	void update(StdSession session)
	{
		updateInternal(session);
	}

	/**
	 * User, profiles, companies and time zone are not copied. Both maps are cleared and refilled
	 * in place, so references to them held elsewhere see the new content.
	 */
	protected void updateInternal(StdSession session)
	{
		this.locale = session.getLocale();
		getSessionsParams().clear();
		getSessionsParams().putAll(session.getSessionsParams());
		this.accessToken = session.getAccessToken();
		this.accessTokenExpirationDate = session.getAccessTokenExpirationDate();
		this.userPreferenceMap.clear();
		this.userPreferenceMap.putAll(session.getUserPreferenceMap());
	}

	/**
	 * Created lazily because the transient field is null after deserialisation.
	 */
	public Map<String, String> getSessionsParams()
	{
		if (this.sessionsParams == null)
		{
			this.sessionsParams = new HashMap<>();
		}
		return this.sessionsParams;
	}

	public void putParam(String key, String value)
	{
		getSessionsParams().put(key, value);
	}

	public String getParam(String key)
	{
		return getSessionsParams().get(key);
	}

	/**
	 * Replaces every profile already held; the list must not be null.
	 */
	public void setProfiles(List<UserProfileDTO> userProfiles)
	{
		profileMap.clear();

		for (UserProfileDTO userProfile : userProfiles)
		{
			addProfile(userProfile.getProfile(), userProfile.getAuthorityEntityKey(), userProfile.getAuthorityEntityId());
		}
	}

	/**
	 * The same profile can be stored twice under one key; getProfiles drops the repeats.
	 */
	private void addProfile(ProfileDTO profile, String authorityEntityKey, String authorityEntityId)
	{
		// Retrieve profile for given scope
		String profileKey = getProfileKey(authorityEntityKey, authorityEntityId);

		List<ProfileDTO> profiles = profileMap.computeIfAbsent(profileKey, key -> new ArrayList<>());

		profiles.add(profile);
	}

	/**
	 * Example: ("COMPANY", "42") reads key "COMPANY/42". The result is always a new list,
	 * deduplicated by ProfileDTO.equals and kept in first-seen order.
	 */
	public List<ProfileDTO> getProfiles(String authorityEntityKey, String authorityEntityId)
	{
		// Retrieve profile for given scope
		String profileKey = getProfileKey(authorityEntityKey, authorityEntityId);

		List<ProfileDTO> profiles = profileMap.getOrDefault(profileKey, new ArrayList<>());

		// no duplication
		List<ProfileDTO> currentProfiles = new ArrayList<>();

		for (ProfileDTO profile : profiles)
		{
			if (!currentProfiles.contains(profile))
			{
				currentProfiles.add(profile);
			}
		}

		return currentProfiles;
	}

	@JsonIgnore
	public List<ProfileDTO> getGlobalProfiles()
	{
		// "#/#" is the key for profiles with no narrower scope.
		return getProfiles("#", "#");
	}

	private String getProfileKey(String authorityEntityKey, String authorityEntityId)
	{
		return authorityEntityKey + "/" + authorityEntityId;
	}

	public String getUserPreference(String preferenceKey)
	{
		return userPreferenceMap.get(preferenceKey);
	}

	/**
	 * When a key repeats, its last value wins.
	 */
	public void setUserPreferences(List<UserPreferenceDTO> userPreferences)
	{
		userPreferenceMap.clear();

		for (UserPreferenceDTO userPreference : userPreferences)
		{
			userPreferenceMap.put(userPreference.getKey(), userPreference.getValue());
		}

	}

	@JsonIgnore
	public boolean isSuperAdmin()
	{
		// Requires a user; calling it on an empty session throws.
		return this.user.getIsSuperAdmin();
	}

	@JsonIgnore
	protected String getName()
	{
		// The user's email serves as the JWT subject and as the Authentication name.
		return getUser().getEmail();
	}

	@JsonIgnore
	public boolean isAnonymous()
	{
		// True for the empty session from get or empty, since neither sets a user.
		return this.user == null;
	}
}
