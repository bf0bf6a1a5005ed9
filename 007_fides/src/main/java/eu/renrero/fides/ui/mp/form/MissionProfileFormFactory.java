/*
 * Describes the edit form for a mission profile. It has a read-only, optional id, an external id,
 * then the name, three info lines and a description. Each text field is given a column span of 2,
 * and only the description uses a text area.
 */
package eu.renrero.fides.ui.mp.form;

import com.obtabex.oneui.form.StdUIFormDisplayMode;
import com.obtabex.oneui.form.StdUIFormFactory;
import com.obtabex.oneui.form.descriptor.StdUIFormAttributeFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;

import eu.renrero.fides.model.mp.MissionProfileDTO;

import java.util.List;

public class MissionProfileFormFactory extends StdUIFormFactory<MissionProfileDTO> {

    public MissionProfileFormFactory() {
        // The 2 passed here is the same number used in every withColSpan(2) below, while id and
        // externalId get no span.
        super(MissionProfileDTO.class, StdUIFormDisplayMode.FORM, 2);
    }

    @Override
    public void setupFormFields(List<StdUIFormFieldDescriptor<MissionProfileDTO, ?>> stdUIFormFieldDescriptors) {

        // id is not required and is read-only, like the id field of the phase form.
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MissionProfileDTO.class, "id", Long.class, "MISSION_PROFILE_ID").required(false).readOnly(true));
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MissionProfileDTO.class, "externalId", Long.class, "MISSION_PROFILE_EXTERNAL_ID"));
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MissionProfileDTO.class, "name", String.class, "MISSION_PROFILE_NAME").withColSpan(2));
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MissionProfileDTO.class, "info1", String.class, "MISSION_PROFILE_INFO1").withColSpan(2));
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MissionProfileDTO.class, "info2", String.class, "MISSION_PROFILE_INFO2").withColSpan(2));
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MissionProfileDTO.class, "info3", String.class, "MISSION_PROFILE_INFO3").withColSpan(2));
        // description is the only field that calls withTextArea. The info fields are plain String
        // fields with the same span.
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MissionProfileDTO.class, "description", String.class, "MISSION_PROFILE_DESCRIPTION").withColSpan(2).withTextArea());
    }
}
