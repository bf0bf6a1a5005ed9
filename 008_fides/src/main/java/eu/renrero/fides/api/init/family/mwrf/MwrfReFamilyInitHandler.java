/*
 * Registers an mwrf_re family under MW_RF by extending EcReFamilyInitHandler and reusing its EC_RE
 * parameters, tables and sensitivity. It changes only the family registration, adds the MWRF_ETA
 * parameter, and presets the Eyring law before the inherited law setup runs.
 */
package eu.renrero.fides.api.init.family.mwrf;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;
import eu.renrero.fides.api.init.family.ec.EcReFamilyInitHandler;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;
import eu.renrero.fides.constants.MacroFamily;
import eu.renrero.fides.constants.PiType;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.persistence.model.law.LawEyring;

public class MwrfReFamilyInitHandler extends EcReFamilyInitHandler {
	
	public MwrfReFamilyInitHandler(StandardFamilyDBInitializer familyDBInitializer) {
		super(familyDBInitializer);
	}

	@Override
    protected void setupFamily() {
		// The sensitivity expression points at the EC_RE C-sensitivity table, while the item label
		// and PiType passed are those of the PA family.
		registerFamily(MacroFamily.MW_RF, "mwrf_re", FidesExpression.of(FidesParamCode.EC_RE_TABLE_C_SENSITIVITY), null, "pi_plac", "pi_pm_ec_re", "pi_item_mwrf_pa", PiType.PI_MWRF_PA, null);
    }
	
    @Override
    protected void setupParams() {        
		registerParam(FidesParamCode.EC_RE_TYPE, 2, false, FidesParamListItemCode.EC_RE_TYPE_06.getNumValue());
        registerParam(FidesParamCode.EC_SMD_OR_THROUGH_HOLE, true);
        registerParam(FidesParamCode.EC_OHM, true);
        registerParam(FidesParamCode.EC_NUMBER_OF_ELEMENTS, 2);
        registerParam(FidesParamCode.EC_P_RATED, 2);		
		registerParam(FidesParamCode.EC_P_APPLIED);
		// MWRF_ETA is the one parameter added beyond the EC resistor set, and setupLaws feeds it
		// into the Eyring formula F.
		registerParam(FidesParamCode.MWRF_ETA);
    }

    @Override
    protected void setupTables() {
    	// Whole tables are registered by code, unlike the row-by-row entries in the PA handler; no
    	// rows are defined here.
    	registerTable(FidesParamCode.EC_RE_TABLE_C_SENSITIVITY);
		registerTable(FidesParamCode.EC_RE_TABLE_L0_RES);
		registerTable(FidesParamCode.EC_RE_TABLE_A);
		registerTable(FidesParamCode.EC_RE_TABLE_G_THEL);
		registerTable(FidesParamCode.EC_RE_TABLE_G_TCY);
		registerTable(FidesParamCode.EC_RE_TABLE_G_MECH);
		registerTable(FidesParamCode.EC_RE_TABLE_G_RH);
    }

    @Override
    protected void setupLaws() {
    	
    	// Pre-set the thermo-electrical law so the parent completes it with the EC resistor settings
    	this.thermoElecLaw = new LawEyring();
        // Only formula F is set here; the remaining Eyring fields are left to super.setupLaws().
        thermoElecLaw.setFormulaF(FidesExpression.of("%s", FidesParamCode.MWRF_ETA));
        
        super.setupLaws();
    }
    
}
