/*
 * A family identified only by its code. Its name and description are message lookups keyed from
 * that code and are kept out of JSON, while both labels show the uppercased code in brackets.
 */
package eu.renrero.fides.model.family;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obtabex.spring.StdSpringUtil;

import javax.validation.constraints.NotBlank;

public class StandardFamilyDTO extends FamilyDTO {

    public String getEntityKey() {
        return "familyStandard";
    }

    /**
     * Code "ab-1" gives the key "AB_1_KEY". A null code throws NullPointerException.
     */
    @Override
    @JsonIgnore
    public String getName() {
        return StdSpringUtil.getMessage(code.toUpperCase().replace("-", "_") + "_KEY", new Object[0]);
    }

    /**
     * A message starting with "!!!" is treated as missing, and the result is just the name;
     * otherwise it is the name, a space and the message.
     */
    @Override
    @JsonIgnore
    public String getDescription() {
        final String msg = StdSpringUtil.getMessage(code.toUpperCase().replace("-", "_") + "_DESC_KEY", new Object[0]);
        return msg.startsWith("!!!") ? getName() : getName() + " " + msg;
    }

    @Override
    public String toString() {
        return getName() + " [" + code.toUpperCase() + "]";
    }

    @Override
    @JsonIgnore
    public String toHtml() {
        return "<html>" + getName() + " <span style='color:gray'>[" + code.toUpperCase() + "]</span></html>";
    }

    @NotBlank
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public static final class Fields {

        public static final String code = "code";
    }
}
