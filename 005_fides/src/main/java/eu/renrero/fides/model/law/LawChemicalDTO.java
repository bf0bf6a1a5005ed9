/*
 * Holds the parameters of a chemistry-class law as seven required expressions: cAmplitude, cGamma,
 * formulaA and the four factors piSaline, piEnv, piZone and piProtection. The constructor passes
 * LawClass.CHEMISTRY to LawDTO and sets all seven to "1". copy creates a new instance, calls
 * setupCopy on it and copies the seven references. getEntityKey returns "lawChemical".
 */
package eu.renrero.fides.model.law;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.item.FidesExpression;

import javax.validation.constraints.NotNull;

public class LawChemicalDTO extends LawDTO {

    public static final String ENTITY_KEY = "lawChemical";

    public LawChemicalDTO() {
        super(LawClass.CHEMISTRY);
        setCAmplitude(FidesExpression.of("1"));
        setCGamma(FidesExpression.of("1"));
        setFormulaA(FidesExpression.of("1"));
        setPiSaline(FidesExpression.of("1"));
        setPiEnv(FidesExpression.of("1"));
        setPiZone(FidesExpression.of("1"));
        setPiProtection(FidesExpression.of("1"));
    }

    @Override
    public LawChemicalDTO copy() {
        final LawChemicalDTO copy = new LawChemicalDTO();
        setupCopy(copy);
        copy.setCAmplitude(cAmplitude);
        copy.setCGamma(cGamma);
        copy.setFormulaA(formulaA);
        copy.setPiSaline(piSaline);
        copy.setPiEnv(piEnv);
        copy.setPiProtection(piProtection);
        copy.setPiZone(piZone);
        return copy;
    }

    public String getEntityKey() {
        return ENTITY_KEY;
    }

    @NotNull
    private FidesExpression cAmplitude;
    @NotNull
    private FidesExpression cGamma;
    @NotNull
    private FidesExpression piSaline;
    @NotNull
    private FidesExpression piEnv;
    @NotNull
    private FidesExpression piZone;
    @NotNull
    private FidesExpression piProtection;
    @NotNull
    private FidesExpression formulaA;

    public FidesExpression getCAmplitude() {
        return cAmplitude;
    }

    public FidesExpression getCGamma() {
        return cGamma;
    }

    public FidesExpression getPiSaline() {
        return piSaline;
    }

    public FidesExpression getPiEnv() {
        return piEnv;
    }

    public FidesExpression getPiZone() {
        return piZone;
    }

    public FidesExpression getPiProtection() {
        return piProtection;
    }

    public FidesExpression getFormulaA() {
        return formulaA;
    }

    public void setCAmplitude(final FidesExpression cAmplitude) {
        this.cAmplitude = cAmplitude;
    }

    public void setCGamma(final FidesExpression cGamma) {
        this.cGamma = cGamma;
    }

    public void setPiSaline(final FidesExpression piSaline) {
        this.piSaline = piSaline;
    }

    public void setPiEnv(final FidesExpression piEnv) {
        this.piEnv = piEnv;
    }

    public void setPiZone(final FidesExpression piZone) {
        this.piZone = piZone;
    }

    public void setPiProtection(final FidesExpression piProtection) {
        this.piProtection = piProtection;
    }

    public void setFormulaA(final FidesExpression formulaA) {
        this.formulaA = formulaA;
    }

    /**
     * Property-name constants, one for each of the seven fields, each spelled as the field.
     */
    public static final class Fields {

        public static final String cAmplitude = "cAmplitude";
        public static final String cGamma = "cGamma";
        public static final String piSaline = "piSaline";
        public static final String piEnv = "piEnv";
        public static final String piZone = "piZone";
        public static final String piProtection = "piProtection";
        public static final String formulaA = "formulaA";
    }
}
