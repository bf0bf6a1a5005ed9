/*
 * Holds one bill-of-materials item for the reliability calculation, extending BOMItemDTO with its
 * parent links, path, quantity, family and the set of PiDTO factors that qualify it. Five
 * "inherited" flags are not bean fields: they live in the additional-fields map under private keys
 * and read back as false when absent. toString builds the label shown for the item from its name,
 * completeness flag, info strings and quantity. The copy constructor gives the new item its own
 * PiDTO instances and its own additional-fields map, but it shares the family and mission-profile
 * references with the source.
 */
package eu.renrero.fides.model.bom;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obtabex.spring.util.StdSerializeUtil;

import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.model.family.FamilyDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.pi.PiDTO;

import java.math.BigDecimal;
import java.util.HashMap;

import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class BOMFidesItemDTO extends BOMItemDTO {
    /**
     * Returned by getEntityKey so callers can tell this DTO type apart from the other BOM
     * entities, such as "product".
     */
    public static final String ENTITY_KEY = "bomFidesItem";
    public static final String FILTER_KEY = "BOM_FILTER_KEY";
    /**
     * Map keys for the inherited flags; they are private so the flags can only be reached through
     * the typed accessors below.
     */
    private static final String INHERITED_MISSION_PROFILE = "inheritedMissionProfile";
    private static final String INHERITED_PI_PROCESS = "inheritedPiProcess";
    private static final String INHERITED_PI_PROCESS_HMC = "inheritedPiProcessHMC";
    private static final String INHERITED_PI_LF = "inheritedPiLF";
    private static final String INHERITED_PI_RUGGEDISING = "inheritedPiRuggedising";

    private Long externalId;

    @NotNull
    private Long parentProductId;

    private Long parentItemId;

    private MissionProfileDTO missionProfile;

    private Boolean hasChildren;

    @NotNull
    private BOMFidesItemType type;

    /**
     * Excluded from JSON by Jackson, so it only lives on the server side and is never filled from
     * a request body.
     */
    @JsonIgnore
    private String parentDisplayPath;

    @NotNull
    private String fullPath;

    /**
     * Defaults to 1, so a new item counts once until a quantity is set; toString only shows
     * quantities above 1.
     */
    @NotNull
    private Integer quantity = 1;

    private BigDecimal providedLambda;

    private String info1;
    private String info2;
    private String info3;

    private String designation;
    private String refDes;
    private String function;
    private String miscellaneous;
    private MacroFamily macroFamily;
    private FamilyDTO family;
    private PiDTO piProcess;
    private PiDTO piProcessHMC;
    private PiDTO piRuggedising;
    private PiDTO piLF;
    private PiDTO piPlacement;
    private PiDTO piPM;
    private PiDTO piItem;
    private BigDecimal sCavity;

    /**
     * Defaults to false; toString unboxes it, so setting it to null would make toString throw.
     */
    @NotNull
    private Boolean notOK = false;

    private Boolean isInHmc;


    public String getEntityKey() {
        return ENTITY_KEY;
    }

    @Override
    public String toString() {
        // Each part is appended in a fixed order. For example, name "R1" with notOK true, no info
        // and quantity 4 gives "[To complete] R1 (x4)".
        String s = getName();
        if (getNotOK()) {
            s = "[To complete] " + s;
        }

        // The info suffix is added when at least one of the three is non-null, and
        // StdSerializeUtil.concat joins them with ", ".
        if (info1 != null || info2 != null || info3 != null) {
            s = s + " (" + StdSerializeUtil.concat(", ", info1, info2, info3) + ")";
        }

        // Unboxes quantity, so it must not be null here; a quantity of 1 leaves the label
        // unchanged.
        if (quantity > 1) {
            s = s + " (x" + quantity + ")";
        }

        return s;
    }

    @JsonIgnore
    public void setInheritedMissionProfile(boolean b) {
        putAdditionalField(INHERITED_MISSION_PROFILE, b);
    }

    @JsonIgnore
    public boolean isInheritedMissionProfile() {
        // A missing key reads back as null and is reported as false, so items that never had the
        // flag set count as not inherited.
        Boolean isInherited = getAdditionalField(INHERITED_MISSION_PROFILE, Boolean.class);
        if (isInherited != null) {
            return isInherited;
        }
        return false;
    }

    @JsonIgnore
    public void setInheritedPiProcess(boolean b) {
        putAdditionalField(INHERITED_PI_PROCESS, b);
    }

    @JsonIgnore
    public boolean isInheritedPiProcess() {
        Boolean isInherited = getAdditionalField(INHERITED_PI_PROCESS, Boolean.class);
        if (isInherited != null) {
            return isInherited;
        }
        return false;
    }

    @JsonIgnore
    public void setInheritedPiProcessHMC(boolean b) {
        putAdditionalField(INHERITED_PI_PROCESS_HMC, b);
    }

    @JsonIgnore
    public boolean isInheritedPiProcessHMC() {
        Boolean isInherited = getAdditionalField(INHERITED_PI_PROCESS_HMC, Boolean.class);
        if (isInherited != null) {
            return isInherited;
        }
        return false;
    }

    @JsonIgnore
    public void setInheritedPiRuggedising(boolean b) {
        putAdditionalField(INHERITED_PI_RUGGEDISING, b);
    }

    @JsonIgnore
    public boolean isInheritedPiRuggedising() {
        Boolean isInherited = getAdditionalField(INHERITED_PI_RUGGEDISING, Boolean.class);
        if (isInherited != null) {
            return isInherited;
        }
        return false;
    }

    @JsonIgnore
    public void setInheritedPiLF(boolean b) {
        putAdditionalField(INHERITED_PI_LF, b);
    }

    @JsonIgnore
    public boolean isInheritedPiLF() {
        Boolean isInherited = getAdditionalField(INHERITED_PI_LF, Boolean.class);
        if (isInherited != null) {
            return isInherited;
        }
        return false;
    }

    /**
     * String constants that mirror the field names; renaming a field needs the matching constant
     * changed by hand, as nothing links them at compile time.
     */
    public static final class Fields {
        public static final String externalId = "externalId";
        public static final String parentProductId = "parentProductId";
        public static final String parentItemId = "parentItemId";
        public static final String missionProfile = "missionProfile";
        public static final String hasChildren = "hasChildren";
        public static final String type = "type";
        public static final String parentDisplayPath = "parentDisplayPath";
        public static final String fullPath = "fullPath";
        public static final String quantity = "quantity";
        public static final String providedLambda = "providedLambda";
        public static final String info1 = "info1";
        public static final String info2 = "info2";
        public static final String info3 = "info3";
        public static final String designation = "designation";
        public static final String refDes = "refDes";
        public static final String function = "function";
        public static final String miscellaneous = "miscellaneous";
        public static final String macroFamily = "macroFamily";
        public static final String family = "family";
        public static final String piProcess = "piProcess";
        public static final String piProcessHMC = "piProcessHMC";
        public static final String piRuggedising = "piRuggedising";
        public static final String piLF = "piLF";
        public static final String piPlacement = "piPlacement";
        public static final String piPM = "piPM";
        public static final String piItem = "piItem";
        public static final String sCavity = "sCavity";
        public static final String notOK = "notOK";
        public static final String isInHmc = "isInHmc";
    }

    /**
     * The name, description and additional fields come from BOMItemDTO accessors; the rest are
     * this class's Lombok setters.
     */
    public BOMFidesItemDTO(BOMFidesItemDTO copy) {
        setName(copy.getName());
        setParentItemId(copy.getParentItemId());
        setParentProductId(copy.getParentProductId());
        setDesignation(copy.getDesignation());
        setFamily(copy.getFamily());
        setFullPath(copy.getFullPath());
        setFunction(copy.getFunction());
        setInfo1(copy.getInfo1());
        setInfo2(copy.getInfo2());
        setInfo3(copy.getInfo3());
        setInheritedMissionProfile(copy.isInheritedMissionProfile());
        setType(copy.getType());
        setIsInHmc(copy.getIsInHmc());
        setRefDes(copy.getRefDes());
        setQuantity(copy.getQuantity());
        setProvidedLambda(copy.getProvidedLambda());
        // The map is copied into a new HashMap so that later flag writes on either item do not
        // show up in the other; the values themselves are shared.
        setAdditionalFields(new HashMap<>(copy.getAdditionalFields()));
        setDescription(copy.getDescription());
        // Each non-null Pi factor is passed to the PiDTO copy constructor, so the new item holds
        // its own PiDTO objects; null stays null.
        setPiRuggedising(copy.getPiRuggedising() == null ? null : new PiDTO(copy.getPiRuggedising()));
        setPiProcess(copy.getPiProcess() == null ? null : new PiDTO(copy.getPiProcess()));
        setPiProcessHMC(copy.getPiProcessHMC() == null ? null : new PiDTO(copy.getPiProcessHMC()));
        setPiLF(copy.getPiLF() == null ? null : new PiDTO(copy.getPiLF()));
        setPiItem(copy.getPiItem() == null ? null : new PiDTO(copy.getPiItem()));
        setPiPM(copy.getPiPM() == null ? null : new PiDTO(copy.getPiPM()));
        setParentDisplayPath(copy.getParentDisplayPath());
        // Family and mission profile are assigned by reference, so changes made through one item's
        // objects are seen by both.
        setMissionProfile(copy.getMissionProfile());
        setMiscellaneous(copy.getMiscellaneous());
        setMacroFamily(copy.getMacroFamily());
        setInheritedPiRuggedising(copy.isInheritedPiRuggedising());
        setInheritedPiProcess(copy.isInheritedPiProcess());
        setInheritedPiProcessHMC(copy.isInheritedPiProcessHMC());
        setInheritedPiLF(copy.isInheritedPiLF());
        setPiPlacement(copy.getPiPlacement() == null ? null : new PiDTO(copy.getPiPlacement()));
        setNotOK(copy.getNotOK());
        setHasChildren(copy.getHasChildren());
        setExternalId(copy.getExternalId());
        setSCavity(copy.getSCavity());
    }
}
