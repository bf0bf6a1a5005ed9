/*
 * Abstract base for every law DTO: it holds the LawKey (class, type and name key), the family id,
 * the custom flag and lambda0, and exposes the key's parts through JSON-ignored accessors. On
 * reading, Jackson picks the concrete subclass by matching a type-name property against the
 * @JsonSubTypes list. Subclasses call the LawClass constructor to get a fresh key. They implement
 * copy() by building a new instance and calling setupCopy before copying their own fields.
 */
package eu.renrero.fides.model.law;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.item.LawKey;
import eu.renrero.fides.model.FidesEntityDTO;

import javax.validation.constraints.NotNull;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY)
@JsonSubTypes({
        @JsonSubTypes.Type(value = LawArrheniusDTO.class, name = "Arrhenius"),
        @JsonSubTypes.Type(value = LawBasquinDTO.class, name = "Basquin"),
        @JsonSubTypes.Type(value = LawChemicalDTO.class, name = "Chemical"),
        @JsonSubTypes.Type(value = LawCoffinMansonDTO.class, name = "CoffinManson"),
        @JsonSubTypes.Type(value = LawElectricalDTO.class, name = "Electrical"),
        @JsonSubTypes.Type(value = LawEyringDTO.class, name = "Eyring"),
        @JsonSubTypes.Type(value = LawNorrisLandzbergDTO.class, name = "NorrisLandzberg"),
        @JsonSubTypes.Type(value = LawPeckDTO.class, name = "Peck")
})
public abstract class LawDTO extends FidesEntityDTO {

    private Long familyId;
    @NotNull
    private LawKey lawKey;
    @NotNull
    private Boolean isCustom;
    @NotNull
    private FidesExpression lambda0;

    // Gives each new law its own LawKey with only the class set; the type and the name key stay
    // unset until their setters run. isCustom starts false and lambda0 null.
    protected LawDTO(LawClass lawClass) {
        this.lawKey = new LawKey();
        lawKey.setLawClass(lawClass);
        this.isCustom = false;
    }

    // Leaves lawKey null, so the key-based accessors below throw NullPointerException until
    // setLawKey is called.
    protected LawDTO() {
    }

    // Reads through lawKey. @JsonIgnore keeps these derived views out of JSON, so only the lawKey
    // property carries the class, type and name.
    @JsonIgnore
    public LawClass getLawClass() {
        return lawKey.getLawClass();
    }

    @JsonIgnore
    public LawType getLawType() {
        return lawKey.getLawType();
    }

    @JsonIgnore
    public void setLawClass(LawClass law) {
        lawKey.setLawClass(law);
    }

    @JsonIgnore
    public void setLawType(LawType type) {
        lawKey.setLawType(type);
    }

    @JsonIgnore
    public String getLawName() {
        return lawKey.getLawNameKey();
    }

    @JsonIgnore
    public void setLawName(String name) {
        lawKey.setLawNameKey(name);
    }

    @JsonIgnore
    public abstract LawDTO copy();

    // setLawKey gives the copy its own new LawKey, and the class, name and type setters
    // that follow fill that key. Keep setLawKey before them, or their writes land on
    // whatever key the copy held before. Later changes to either object's key do not show in the other.
    protected void setupCopy(LawDTO copy) {
        copy.setIsCustom(this.isCustom);
        // lambda0 and familyId are handed over as the same references; only the key is replaced by
        // a new object.
        copy.setLambda0(this.getLambda0());
        copy.setFamilyId(getFamilyId());
        copy.setLawKey(new LawKey());
        copy.setLawClass(getLawClass());
        copy.setLawName(getLawName());
        copy.setLawType(getLawType());
    }

    public Long getFamilyId() {
        return familyId;
    }

    public LawKey getLawKey() {
        return lawKey;
    }

    public Boolean getIsCustom() {
        return isCustom;
    }

    public FidesExpression getLambda0() {
        return lambda0;
    }

    public void setFamilyId(final Long familyId) {
        this.familyId = familyId;
    }

    public void setLawKey(final LawKey lawKey) {
        this.lawKey = lawKey;
    }

    public void setIsCustom(final Boolean isCustom) {
        this.isCustom = isCustom;
    }

    public void setLambda0(final FidesExpression lambda0) {
        this.lambda0 = lambda0;
    }

    // Property names of the four base fields as string constants, equal to the field names.
    public static final class Fields {
        public static final String familyId = "familyId";
        public static final String lawKey = "lawKey";
        public static final String isCustom = "isCustom";
        public static final String lambda0 = "lambda0";
    }
}
