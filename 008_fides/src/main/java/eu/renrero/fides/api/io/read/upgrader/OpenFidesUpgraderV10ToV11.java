/*
 * Upgrades 1.0 content to 1.1 as tags stream past. Inside a "part", certain numeric "family-param"
 * values of some built-in families are replaced in the attribute map by list item codes chosen
 * from fixed thresholds, and for two families "pc_diag" is also renamed. State spans calls: a
 * "part" start sets a flag that its end clears, and the last "built-in-family" start supplies the
 * family code. Every tag, changed or not, is passed on by adding its name to outNames once.
 */
package eu.renrero.fides.api.io.read.upgrader;

import eu.renrero.fides.api.io.read.reader.AbstractOpenFidesReader;
import eu.renrero.fides.constants.FidesParamCode;
import eu.renrero.fides.constants.FidesParamListItemCode;

import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;

public class OpenFidesUpgraderV10ToV11 implements OpenFidesUpgrader {

    /**
     * True between a "part" start and end tag; only then are family parameters converted.
     */
    private boolean isInPartCount = false;
    /**
     * Code of the last "built-in-family" start tag; never cleared, so later params are matched
     * against it.
     */
    private String currentFamilyName;


    @Override
    public String getTargetDtdPath() {
        return "xml/open-fides-1.1.dtd";
    }


    @Override
    public void startTransform(
            AbstractOpenFidesReader reader,
            String name,
            Map<String, Object> attribMap,
            List<String> outNames
    ) throws SAXException {

        switch (name) {
            case "part" -> isInPartCount = true;
            case "built-in-family" -> currentFamilyName = reader.getStringAttribute(attribMap, name, "code", true);
            case "family-param" -> {
                // Numeric parameter values are converted to list item codes
                if (isInPartCount) {
                    String paramName = reader.getStringAttribute(attribMap, name, "name", true);
                    Double value = reader.getDoubleAttribute(attribMap, name, "value", true);
                    // Written back only when a family and parameter pair matches below; other
                    // parameters keep their value.
                    int newValue = 0;

                    // Pin count bins have inclusive upper bounds: 24 gives PC_NP_01, 30 gives
                    // PC_NP_02, 144 gives PC_NP_03 and 300 gives PC_NP_05.
                    if (("pc_dic".equals(currentFamilyName) ||
                            "pc_mic".equals(currentFamilyName) ||
                            "pc_sic".equals(currentFamilyName) ||
                            "pc_cic".equals(currentFamilyName)) && FidesParamCode.PC_NP.getCode().equals(paramName)) {

                        if (value <= 24) {
                            newValue = FidesParamListItemCode.PC_NP_01.getValue();
                        } else if (value <= 48) {
                            newValue = FidesParamListItemCode.PC_NP_02.getValue();
                        } else if (value <= 144) {
                            newValue = FidesParamListItemCode.PC_NP_03.getValue();
                        } else if (value <= 288) {
                            newValue = FidesParamListItemCode.PC_NP_04.getValue();
                        } else {
                            newValue = FidesParamListItemCode.PC_NP_05.getValue();
                        }

                        reader.putAttribute(attribMap, name, "value", newValue);

                    } else if (("pc_ri10c".equals(currentFamilyName) || "pc_rs10c".equals(currentFamilyName)) &&
                            FidesParamCode.PC_ACT_RATE.getCode().equals(paramName)) {

                        // Strict bound: 2.9 gives PC_ACT_RATE_01, and exactly 3 gives
                        // PC_ACT_RATE_02.
                        if (value < 3) {
                            newValue = FidesParamListItemCode.PC_ACT_RATE_01.getValue();
                        } else {
                            newValue = FidesParamListItemCode.PC_ACT_RATE_02.getValue();
                        }

                        reader.putAttribute(attribMap, name, "value", newValue);

                    } else if (("pc_coic".equals(currentFamilyName) || "pc_coo".equals(currentFamilyName)) &&
                            FidesParamCode.PC_CONTACT.getCode().equals(paramName)) {

                        // 20 gives PC_CONTACT_01, 21 gives PC_CONTACT_02 and 201 gives
                        // PC_CONTACT_03.
                        if (value <= 20) {
                            newValue = FidesParamListItemCode.PC_CONTACT_01.getValue();
                        } else if (value <= 200) {
                            newValue = FidesParamListItemCode.PC_CONTACT_02.getValue();
                        } else {
                            newValue = FidesParamListItemCode.PC_CONTACT_03.getValue();
                        }

                        reader.putAttribute(attribMap, name, "value", newValue);

                    } else if (("pc_pcp".equals(currentFamilyName) || "pc_pcs".equals(currentFamilyName)) &&
                            FidesParamCode.PC_MOUNT_PT.getCode().equals(paramName)) {

                        // Inclusive bound: 2000 gives PC_MOUNT_PT_01, and anything above it gives
                        // PC_MOUNT_PT_02.
                        if (value <= 2000) {
                            newValue = FidesParamListItemCode.PC_MOUNT_PT_01.getValue();
                        } else {
                            newValue = FidesParamListItemCode.PC_MOUNT_PT_02.getValue();
                        }

                        reader.putAttribute(attribMap, name, "value", newValue);

                    } else if ("pc_ls".equals(currentFamilyName) && "pc_diag".equals(paramName)) {

                        // The shared "pc_diag" name becomes the family-specific code in the same
                        // map that then receives the new value; 14 gives PC_LS_DIAG_01, 20 gives
                        // PC_LS_DIAG_02 and 21 gives PC_LS_DIAG_03.
                        reader.putAttribute(attribMap, name, "name", FidesParamCode.PC_LS_DIAG.getCode());

                        if (value <= 14) {
                            newValue = FidesParamListItemCode.PC_LS_DIAG_01.getValue();
                        } else if (value <= 20) {
                            newValue = FidesParamListItemCode.PC_LS_DIAG_02.getValue();
                        } else {
                            newValue = FidesParamListItemCode.PC_LS_DIAG_03.getValue();
                        }

                        reader.putAttribute(attribMap, name, "value", newValue);

                    } else if ("pc_crtm".equals(currentFamilyName) && "pc_diag".equals(paramName)) {

                        // Same rename for this family, with one threshold: 20 gives
                        // PC_CRTM_DIAG_01 and 20.5 gives PC_CRTM_DIAG_02.
                        reader.putAttribute(attribMap, name, "name", FidesParamCode.PC_CRTM_DIAG.getCode());

                        if (value <= 20) {
                            newValue = FidesParamListItemCode.PC_CRTM_DIAG_01.getValue();
                        } else {
                            newValue = FidesParamListItemCode.PC_CRTM_DIAG_02.getValue();
                        }

                        reader.putAttribute(attribMap, name, "value", newValue);

                    } else if ("pc_sps".equals(currentFamilyName) && FidesParamCode.PC_SPS_PWR.getCode().equals(paramName)) {

                        // 500 gives PC_SPS_PWR_01, and 501 gives PC_SPS_PWR_02.
                        if (value <= 500) {
                            newValue = FidesParamListItemCode.PC_SPS_PWR_01.getValue();
                        } else {
                            newValue = FidesParamListItemCode.PC_SPS_PWR_02.getValue();
                        }

                        reader.putAttribute(attribMap, name, "value", newValue);


                    } else if ("pc_dc".equals(currentFamilyName) && FidesParamCode.PC_DC_PWR.getCode().equals(paramName)) {

                        // 50 gives PC_DC_PWR_01, and anything above gives PC_DC_PWR_02.
                        if (value <= 50) {
                            newValue = FidesParamListItemCode.PC_DC_PWR_01.getValue();
                        } else {
                            newValue = FidesParamListItemCode.PC_DC_PWR_02.getValue();
                        }

                        reader.putAttribute(attribMap, name, "value", newValue);

                    }

                }
            }
        }


        // The tag keeps its name, and it is listed once even if outNames already holds it from an
        // earlier call.
        if (!outNames.contains(name)) outNames.add(name);

    }


    /**
     * Only "part" changes state at its end, clearing the flag; the family code stays set.
     */
    @Override
    public void endTransform(AbstractOpenFidesReader reader, String name, Map<String, Object> attribMap, List<String> outNames) throws SAXException {
        switch (name) {
            case "part" -> isInPartCount = false;
        }

        if (!outNames.contains(name)) outNames.add(name);
    }

}
