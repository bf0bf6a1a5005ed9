/*
 * Decides whether a session may use an access code, adding a guest-profile fallback to
 * StdAccessManager. The one-argument checkAccess takes the current StdSession and passes it to the
 * two-argument form. That form looks up the AccessDTO and lets a super admin through unless the
 * access is of type RESTRICTION. Other signed-in users pass if any profile they hold for the
 * access's authority entity key lists the code. Anonymous or null sessions are tested only against
 * the profile named "GST", read from a name-keyed map built on first use.
 */
package eu.renrero.fides.access;

import com.obtabex.spring.access.StdAccessManager;
import com.obtabex.spring.access.StdSession;
import com.obtabex.spring.model.dto.AccessDTO;
import com.obtabex.spring.model.dto.ProfileAccessDTO;
import com.obtabex.spring.model.dto.ProfileDTO;
import com.obtabex.spring.model.enumeration.AccessType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class FidesAccessManager extends StdAccessManager {

  private final Supplier<List<ProfileDTO>> profileSupplier;

  /**
   * Volatile so other threads see the built map; concurrent first calls may each build and store
   * their own copy.
   */
  private volatile Map<String, ProfileDTO> profileMap;

  public FidesAccessManager(final Supplier<String> cacheVersionKeySupplier,
      final Supplier<List<AccessDTO>> accessSupplier,
      final Supplier<List<ProfileAccessDTO>> profileAccessSupplier, final Supplier<List<ProfileDTO>> profileSupplier) {
    super(cacheVersionKeySupplier, accessSupplier, profileAccessSupplier);
    this.profileSupplier = profileSupplier;
  }

  private Map<String, ProfileDTO> getProfileMap() {
    // Read once into a local so the null check and the returned map are the same reference even if
    // another thread stores a map meanwhile.
    Map<String, ProfileDTO> map = profileMap;
    if (map == null) {
      map = new HashMap<>();
      for (ProfileDTO profile : profileSupplier.get()) {
        // Keyed by name, so a later profile with the same name replaces an earlier one; once
        // stored, the map is not rebuilt.
        map.put(profile.getName(), profile);
      }
      profileMap = map;
    }
    return map;
  }

  @Override
  public boolean checkAccess(String accessCode) {
    StdSession session = StdSession.get();
    return checkAccess(accessCode, session);
  }

  @Override
  public boolean checkAccess(String accessCode, final StdSession session) {
    // An unknown code yields a null access and falls through to false for every session, super
    // admins included.
    AccessDTO access = getAccess(accessCode);
    if (access != null) {
      if (session != null && !session.isAnonymous()) {
        // A super admin gets every known access except RESTRICTION-type ones, without looking at
        // profiles.
        if (session.isSuperAdmin()) {
          return !access.getType().equals(AccessType.RESTRICTION);
        }

        String authorityEntityKey = access.getAuthorityEntityKey();
        String authorityEntityId = "#";
        List<ProfileDTO> profiles = session.getProfiles(authorityEntityKey, authorityEntityId);
        // Access is granted as soon as one profile contains the code; if none does, or the list is
        // empty, the result is false.
        for (ProfileDTO profile : profiles) {
          if (hasAccessInProfile(accessCode, profile)) {
            return true;
          }
        }
      } else {
        // Mode anonyme
        ProfileDTO profile = getProfileMap().get("GST");
        if (profile != null) {
          return hasAccessInProfile(accessCode, profile);
        }
      }
    }
    return false;
  }

  private boolean hasAccessInProfile(final String accessCode, final ProfileDTO profile) {
    // Uses the base class's code set for the profile, so the profile grants the access exactly
    // when that set contains the code.
    Set<String> accessCodes = getAccessCodes(profile);
    return accessCodes.contains(accessCode);
  }
}
