package eu.renrero.fides.ui.bom.table;

import com.obtabex.spring.StdSpringUtil;

import eu.renrero.fides.model.mp.MPPhaseDTO;

import java.io.Serializable;

/**
 * DTO to handle application stress in BOM item panels.
 * 
 */
public class ApplStressItem implements Serializable {

	private Long phaseId;
	private String phaseName;
	
	// --- Constructors ---
	/**
	 * Default constructor
	 */
	public ApplStressItem() {
		// Default row covering all phases. Its null phase id is the key used in the parent's
		// per-phase value map, and its name is the localized "ALL" message.
		phaseId = null;
		phaseName =  StdSpringUtil.getMessage("ALL");
	}

	/**
	 * Constructor with MP phase as data source
	 * @param mpPhase
	 */
	public ApplStressItem(final MPPhaseDTO mpPhase) {
		phaseId = mpPhase.getId();
		phaseName = mpPhase.getName();
	}
	
	// --- Getters ---
	/**
	 * @return the phase id
	 */
	public Long getPhaseId() {
		return phaseId;
	}

	/**
	 * @return the phase name
	 */
	public String getPhaseName() {
		return phaseName;
	}

	// --- Setters ---
	/**
	 * Set the phase id
	 * @param phaseId
	 */
	public void setPhaseId(final Long phaseId) {
		this.phaseId = phaseId;
	}

	/**
	 * Set the phase name
	 * @param phaseName
	 */
	public void setPhaseName(String phaseName) {
		this.phaseName = phaseName;
	}

	// --- Fields ---
    public static final class Fields {
    	/**
    	 * These must equal the property names, because the phase name column is bound by this
    	 * string.
    	 */
    	public static final String phaseId = "phaseId";
    	public static final String phaseName = "phaseName";
    }
}
