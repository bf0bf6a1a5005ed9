/*
 * Product macro families, each tied to a short lowercase code. of() maps a code back to its
 * constant, and getLabel() fetches display text through Spring messages.
 */
package eu.renrero.fides.constants;

import com.obtabex.spring.StdSpringUtil;

public enum MacroFamily {

	ELEC("ec"), HB_MC("hmc"), MW_RF("mwrf"), COTS("cots"), MISC("misc"), PARTS("pc");

	private final String code;

	public String getLabel() {
		// The key is built from the constant name, so HB_MC looks up MACRO_FAMILY_HB_MC.
		return StdSpringUtil.getMessage("MACRO_FAMILY_" + this.name(), new Object[0]);
	}

	public static MacroFamily of(String code) {
		MacroFamily family = null;
		// An unmatched code leaves family null, while a null code makes the switch throw
		// NullPointerException.
		switch (code) {
		case "ec": {
			family = MacroFamily.ELEC;
			break;
		}

		case "hmc": {
			family = MacroFamily.HB_MC;
			break;
		}

		case "mwrf": {
			family = MacroFamily.MW_RF;
			break;
		}

		case "cots": {
			family = MacroFamily.COTS;
			break;
		}
		case "misc": {
			family = MacroFamily.MISC;
			break;
		}
		case "pc": {
			family = MacroFamily.PARTS;
			break;
		}
		}

		return family;
	}

	public String getCode() {
		return this.code;
	}

	private MacroFamily(final String code) {
		this.code = code;
	}
}
