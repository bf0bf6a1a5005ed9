package eu.renrero.fides.constants;

/**
 *
 * List of pi elements defined in the FIDES guide and their specif information
 *
 */
public enum PiType {
    /**
     * Process quality
     */
    PI_PROCESS(false, "pi-process",  1.0, 8.0, false, null),
    
    /**
     * Process quality for hybrid, multichip and MMIC
     */
    PI_PROCESS_HMC(true, "pi-process-hmc", 1.0, 4.02, false, null),
    
    /**
     * Increase of PI applied to improve ruggedness for use in aggressive environment (ETSI EN 300 019) for CM containing hybrids or multichip 
     */
    PI_RUGGEDISING(true, "pi-ruggedising", 1.0, 2.02, false, null),
    
    /**
     * Life factor
     */
    PI_LF(false, "pi-lf", 1.0, 2.0, false, null),
    
    /**
     * Application 
     */
    PI_APPLI(true, "pi-application", 1.0, 10.0, false, null),
    
    /**
     * Placement for mechanical component (connectors, relays, DIP encoders")
     */
    PI_PLACEMENT(true, "pi-placement", 1.0, 2.5, false, null),
    
    /**
     * Top factor for physico-chemical factors ( application factor) for mechanical component (connectors, relays, DIP encoders") 
     */
    PI_PM(true, "pi-pm", 0.5, 2.02, false, null),
    
    /**
     * PI for ASIC
     */
    PI_ASIC(true, "pi-item", 1.0, 4.02, true, "pi-asic"),
    
    /**
     * Power factor for power transistor
     */
    PI_PW(true, "pi-item", 1.0, 30.0, true, "pi-pw"),
    
    /**
     * PI for passive components (film capacitors)
     */
    PI_FILM(true, "pi-item", 1.0, 4.02, true, "pi-film"),
    
    /**
     * Technology factor for semiconductor components (GaN)
     */
    PI_MWRF_GAN(true, "pi-item", 0.5, 4.0, true, "pi-mwrf-gan"),
    
    /**
     * Technology factor for semiconductor components (OA)
     */
    PI_MWRF_OA(true, "pi-item", 0.5, 4.0, true, "pi-mwrf-oa"),
    
    /**
     * Technology factor for semiconductor components (PA)
     */
    PI_MWRF_PA(true, "pi-item", 0.5, 4.0, true, "pi-mwrf-pa");
    
    /**
     * hasForm is false only for PI_PROCESS and PI_LF.
     */
    private final boolean hasForm;
    
    private final String tagName;
    
    /**
     * Range of the factor, e.g. 1.0 to 30.0 for PI_PW. PI_PM and the three MWRF factors start at
     * 0.5.
     */
    private final Double minVal;
    
    private final Double maxVal;
    
    /**
     * In every constant, isPiItem is true exactly when xmlTag is non-null.
     */
    private final boolean isPiItem;
    
    private final String xmlTag;
    
    
    /**
     * Returns the first constant whose xmlTag equals the argument, or null when none does. Only
     * the six PI item constants have an xmlTag, so "pi-item" or a null argument yields null.
     */
    public static PiType valueOfXmlTag(final String xmlTag) {
        PiType retVal = null;
        for (PiType iPt : PiType.values()) {
            if (iPt.getXmlTag() != null && iPt.getXmlTag().equals(xmlTag)) {
                retVal = iPt;
                break;
            }
        }
        return retVal;
    }

    
    public boolean isHasForm() {
        return hasForm;
    }

    
    /**
     * The tag name is not unique, since six constants share "pi-item". Use valueOfXmlTag to get a
     * single constant.
     */
    public String getTagName() {
        return tagName;
    }

    
    public Double getMinVal() {
        return minVal;
    }

    
    public Double getMaxVal() {
        return maxVal;
    }

    
    public boolean isPiItem() {
        return isPiItem;
    }

    
    public String getXmlTag() {
        return xmlTag;
    }

    
    private PiType(final boolean hasForm, final String tagName, final Double minVal, final Double maxVal, final boolean isPiItem,
            final String xmlTag) {
        this.hasForm = hasForm;
        this.tagName = tagName;
        this.minVal = minVal;
        this.maxVal = maxVal;
        this.isPiItem = isPiItem;
        this.xmlTag = xmlTag;
    }
}
