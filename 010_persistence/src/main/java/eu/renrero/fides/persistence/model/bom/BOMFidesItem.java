/*
 * Persists one node of a product's BOM in table bom_fides_item, inheriting name, description and
 * the generated id from BOMItem and FidesEntity. Every item points to its product, and a nested
 * item also points to its parent item; both foreign key columns are indexed for lookups by parent.
 * Enums are stored by name, numbers as high-precision decimals, and the seven Pi references as
 * one-to-one links. The copy constructor and the Fields names are the helpers beside the plain
 * accessors.
 */
package eu.renrero.fides.persistence.model.bom;

import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.persistence.model.family.Family;
import eu.renrero.fides.persistence.model.mp.MissionProfile;
import eu.renrero.fides.persistence.model.pi.Pi;

import jakarta.persistence.Cacheable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.FetchType;
import jakarta.persistence.Index;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;

import java.math.BigDecimal;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * BOM item with FIDES data, under a product and optionally under a parent item. fullPath is
 * "/productId/.../parentId/id". The parents are loaded lazily (the DTO holds their ids only); the
 * mission profile, family and PIs are loaded with the item, as the DTO holds them whole. An
 * inherited mission profile or PI is stored as null.
 */
@Entity
@Table(name = "bom_fides_item",
        indexes = {@Index(columnList = BOMFidesItem.Fields.parentProduct + "_id"),
                @Index(columnList = BOMFidesItem.Fields.parentItem + "_id")})
@Cacheable
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class BOMFidesItem extends BOMItem {

    // Fixed key returned by getEntityKey, the same for every item.
    public static final String ENTITY_KEY = "bomFidesItem";

    @Override
    public String getEntityKey() {
        return ENTITY_KEY;
    }

    // Kept apart from the generated id: the copy constructor carries it over, so a copy shares it
    // with its source while getting its own id on insert.
    private Long externalId;

    // Required even for nested items, so every item, at any depth, points straight to its product
    // and not only through parentItem.
    @ManyToOne(fetch = FetchType.LAZY, optional = false)
    private Product parentProduct;

    // Null for an item at the top of its product; a self-reference otherwise, so items nest to any
    // depth.
    @ManyToOne(fetch = FetchType.LAZY)
    private BOMFidesItem parentItem;

    @ManyToOne(fetch = FetchType.EAGER)
    private MissionProfile missionProfile;

    // Stored as the enum constant's name, so reordering the constants keeps stored rows valid, but
    // renaming one does not.
    @Column(nullable = false)
    @Enumerated(EnumType.STRING)
    private BOMFidesItemType type;

    // Required. For example, item 42 under item 10 in product 3 has "/3/10/42", and a top item 7
    // in product 3 has "/3/7". Because the path ends with the item's own id, which is null until
    // insert, the path can only be complete once the item has an id.
    @Column(nullable = false)
    private String fullPath;

    // Defaults to 1 for an item built with the no-argument constructor.
    @Column(nullable = false)
    private Integer quantity = 1;

    // Precision 128 and scale 64: up to 64 digits before and 64 after the decimal point. Nullable,
    // unlike quantity.
    @Column(columnDefinition = "NUMERIC(128,64)")
    private BigDecimal providedLambda;

    private String info1;
    private String info2;
    private String info3;

    private String designation;
    private String refDes;
    private String function;
    private String miscellaneous;

    // Stored by constant name and nullable, independent of the family reference below.
    @Enumerated(EnumType.STRING)
    private MacroFamily macroFamily;

    // Many-to-one, so one family row can be shared by many items.
    @ManyToOne(fetch = FetchType.EAGER)
    private Family family;

    // One-to-one, unlike family: each Pi link here is a separate reference held by this item. Each
    // of the seven Pi fields gets its own join column.
    @OneToOne(fetch = FetchType.EAGER)
    private Pi piProcess;

    @OneToOne(fetch = FetchType.EAGER)
    private Pi piProcessHMC;

    @OneToOne(fetch = FetchType.EAGER)
    private Pi piRuggedising;

    @OneToOne(fetch = FetchType.EAGER)
    private Pi piLF;

    @OneToOne(fetch = FetchType.EAGER)
    private Pi piPlacement;

    @OneToOne(fetch = FetchType.EAGER)
    private Pi piPM;

    @OneToOne(fetch = FetchType.EAGER)
    private Pi piItem;

    // Same decimal range as providedLambda, and nullable.
    @Column(columnDefinition = "NUMERIC(128,64)")
    private BigDecimal sCavity;

    // Required; starts false on the no-argument constructor.
    @Column(nullable = false)
    private Boolean notOK = false;

    // No default and no not-null constraint, so it has three states: null, true and false.
    private Boolean isInHmc;

    /**
     * Shallow copy: parents, mission profile, family and PIs are shared with other, so the caller
     * sets copies of the PIs. The id is not copied.
     */
    public BOMFidesItem(final BOMFidesItem other) {
        // Name and description go through the setters inherited from BOMItem.
        setName(other.getName());
        setDescription(other.getDescription());
        setExternalId(other.getExternalId());
        // Parents and fullPath are copied unchanged, so the copy has the same place in the tree as
        // other until these are set again.
        setParentProduct(other.getParentProduct());
        setParentItem(other.getParentItem());
        setMissionProfile(other.getMissionProfile());
        setType(other.getType());
        setFullPath(other.getFullPath());
        setQuantity(other.getQuantity());
        setProvidedLambda(other.getProvidedLambda());
        setInfo1(other.getInfo1());
        setInfo2(other.getInfo2());
        setInfo3(other.getInfo3());
        setDesignation(other.getDesignation());
        setRefDes(other.getRefDes());
        setFunction(other.getFunction());
        setMiscellaneous(other.getMiscellaneous());
        setMacroFamily(other.getMacroFamily());
        setFamily(other.getFamily());
        setPiProcess(other.getPiProcess());
        setPiProcessHMC(other.getPiProcessHMC());
        setPiRuggedising(other.getPiRuggedising());
        setPiLF(other.getPiLF());
        setPiPlacement(other.getPiPlacement());
        setPiPM(other.getPiPM());
        setPiItem(other.getPiItem());
        setSCavity(other.getSCavity());
        setNotOK(other.getNotOK());
        // A null isInHmc stays null in the copy.
        setIsInHmc(other.getIsInHmc());
    }

    // The no-argument constructor JPA needs to create instances; it leaves quantity at 1 and notOK
    // at false.
    public BOMFidesItem() {
    }

    public Long getExternalId() {
        return externalId;
    }

    public Product getParentProduct() {
        return parentProduct;
    }

    public BOMFidesItem getParentItem() {
        return parentItem;
    }

    public MissionProfile getMissionProfile() {
        return missionProfile;
    }

    public BOMFidesItemType getType() {
        return type;
    }

    public String getFullPath() {
        return fullPath;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public BigDecimal getProvidedLambda() {
        return providedLambda;
    }

    public String getInfo1() {
        return info1;
    }

    public String getInfo2() {
        return info2;
    }

    public String getInfo3() {
        return info3;
    }

    public String getDesignation() {
        return designation;
    }

    public String getRefDes() {
        return refDes;
    }

    public String getFunction() {
        return function;
    }

    public String getMiscellaneous() {
        return miscellaneous;
    }

    public MacroFamily getMacroFamily() {
        return macroFamily;
    }

    public Family getFamily() {
        return family;
    }

    public Pi getPiProcess() {
        return piProcess;
    }

    public Pi getPiProcessHMC() {
        return piProcessHMC;
    }

    public Pi getPiRuggedising() {
        return piRuggedising;
    }

    public Pi getPiLF() {
        return piLF;
    }

    public Pi getPiPlacement() {
        return piPlacement;
    }

    public Pi getPiPM() {
        return piPM;
    }

    public Pi getPiItem() {
        return piItem;
    }

    public BigDecimal getSCavity() {
        return sCavity;
    }

    public Boolean getNotOK() {
        return notOK;
    }

    public Boolean getIsInHmc() {
        return isInHmc;
    }

    public void setExternalId(final Long externalId) {
        this.externalId = externalId;
    }

    public void setParentProduct(final Product parentProduct) {
        this.parentProduct = parentProduct;
    }

    public void setParentItem(final BOMFidesItem parentItem) {
        this.parentItem = parentItem;
    }

    public void setMissionProfile(final MissionProfile missionProfile) {
        this.missionProfile = missionProfile;
    }

    public void setType(final BOMFidesItemType type) {
        this.type = type;
    }

    public void setFullPath(final String fullPath) {
        this.fullPath = fullPath;
    }

    // Takes an Integer, so null can be passed, but the column is declared not nullable.
    public void setQuantity(final Integer quantity) {
        this.quantity = quantity;
    }

    public void setProvidedLambda(final BigDecimal providedLambda) {
        this.providedLambda = providedLambda;
    }

    public void setInfo1(final String info1) {
        this.info1 = info1;
    }

    public void setInfo2(final String info2) {
        this.info2 = info2;
    }

    public void setInfo3(final String info3) {
        this.info3 = info3;
    }

    public void setDesignation(final String designation) {
        this.designation = designation;
    }

    public void setRefDes(final String refDes) {
        this.refDes = refDes;
    }

    public void setFunction(final String function) {
        this.function = function;
    }

    public void setMiscellaneous(final String miscellaneous) {
        this.miscellaneous = miscellaneous;
    }

    public void setMacroFamily(final MacroFamily macroFamily) {
        this.macroFamily = macroFamily;
    }

    public void setFamily(final Family family) {
        this.family = family;
    }

    public void setPiProcess(final Pi piProcess) {
        this.piProcess = piProcess;
    }

    public void setPiProcessHMC(final Pi piProcessHMC) {
        this.piProcessHMC = piProcessHMC;
    }

    public void setPiRuggedising(final Pi piRuggedising) {
        this.piRuggedising = piRuggedising;
    }

    public void setPiLF(final Pi piLF) {
        this.piLF = piLF;
    }

    public void setPiPlacement(final Pi piPlacement) {
        this.piPlacement = piPlacement;
    }

    public void setPiPM(final Pi piPM) {
        this.piPM = piPM;
    }

    public void setPiItem(final Pi piItem) {
        this.piItem = piItem;
    }

    public void setSCavity(final BigDecimal sCavity) {
        this.sCavity = sCavity;
    }

    public void setNotOK(final Boolean notOK) {
        this.notOK = notOK;
    }

    public void setIsInHmc(final Boolean isInHmc) {
        this.isInHmc = isInHmc;
    }

    // Hides BOMItem.Fields, so name and description are reached as BOMItem.Fields. The index
    // definitions append "_id" to these names, so parentProduct gives the column list
    // "parentProduct_id".
    public static final class Fields {

        public static final String externalId = "externalId";

        public static final String parentProduct = "parentProduct";

        public static final String parentItem = "parentItem";

        public static final String missionProfile = "missionProfile";

        public static final String type = "type";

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
}
