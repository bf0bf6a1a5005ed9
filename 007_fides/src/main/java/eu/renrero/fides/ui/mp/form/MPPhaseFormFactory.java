/*
 * Describes the form for one mission-profile phase. setupFormFields adds identifiers, environment
 * and cycling values with unit suffixes, lower or two-sided bounds validators, and a PiValidator
 * on piApplication. The owning mission profile is not read from the phase. It is kept in a field
 * set through setMissionProfile, and getMissionProfileString turns it into text for a read-only
 * field. Set the profile before the form reads that field, or the field shows null.
 */
package eu.renrero.fides.ui.mp.form;

import com.obtabex.oneui.form.StdUIFormDisplayMode;
import com.obtabex.oneui.form.StdUIFormFactory;
import com.obtabex.oneui.form.descriptor.StdUIFormAttributeFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormProviderFieldDescriptor;
import com.obtabex.oneui.form.validation.StdUIBoundsValidator;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.StdSpringUtil;

import eu.renrero.fides.constants.PollutionLevel;
import eu.renrero.fides.constants.ProtectionLevel;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.ui.pi.PiValidator;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class MPPhaseFormFactory extends StdUIFormFactory<MPPhaseDTO> {

    /**
     * Held once per factory instance rather than per phase, so every phase shown through one
     * factory displays the same mission profile text.
     */
    private MissionProfileDTO missionProfile;

    public MPPhaseFormFactory() {
        super(MPPhaseDTO.class, StdUIFormDisplayMode.FORM, 2);
    }

    @Override
    public void setupFormFields(List<StdUIFormFieldDescriptor<MPPhaseDTO, ?>> stdUIFormFieldDescriptors) {

        // id is marked not required and read-only, so the form never asks the user for it.
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MPPhaseDTO.class, "id", Long.class, "MP_PHASE_ID").required(false).readOnly(true));
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MPPhaseDTO.class, "externalId", Long.class, "MP_PHASE_EXTERNAL_ID"));
        // The getter ignores the phase and returns the shared profile text. The setter lambda does
        // nothing, so any value written back is dropped, which matches the readOnly flag.
        stdUIFormFieldDescriptors.add(new StdUIFormProviderFieldDescriptor<MPPhaseDTO, String>("missionProfileId", String.class, "MP_PHASE_MISSION_PROFILE", this::getMissionProfileString, (item, value) -> {
        },true).readOnly(true));
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MPPhaseDTO.class, "name", String.class, "MP_PHASE_NAME"));
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MPPhaseDTO.class, "isOn", Boolean.class, "MP_PHASE_ON_OFF"));
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MPPhaseDTO.class, "tAmbient", BigDecimal.class, "MP_PHASE_T_AMBIENT").withSuffix("°C"));
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MPPhaseDTO.class, "calendarTime", BigDecimal.class, "MP_PHASE_CALENDAR_TIME").withSuffix("h"));
        // StdUIBoundsValidator(0d, null) sets a lower bound of 0 and leaves the upper side open.
        // nCycling and gRMS use the same pattern.
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MPPhaseDTO.class, "deltaTCycling", BigDecimal.class, "MP_PHASE_DELTA_T_CYCLING").withSuffix("°C").validator(new StdUIBoundsValidator(0d,null)));
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MPPhaseDTO.class, "salinePollution", PollutionLevel.class, "MP_PHASE_SALINE_POLLUTION").withFieldParam(true));
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MPPhaseDTO.class, "thetaCycling", BigDecimal.class, "MP_PHASE_THETA_CYCLING").withSuffix("h"));
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MPPhaseDTO.class, "envPollution", PollutionLevel.class, "MP_PHASE_ENV_POLLUTION"));
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MPPhaseDTO.class, "nCycling", Integer.class, "MP_PHASE_N_CYCLING").withSuffix("/phase").validator(new StdUIBoundsValidator(0d,null)));
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MPPhaseDTO.class, "zonePollution", PollutionLevel.class, "MP_PHASE_ZONE_POLLUTION"));
        // The intersection cast to Serializable makes the lambda serializable. It ignores the
        // value and always returns the message for MP_PHASE_T_MAX_INFO.
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MPPhaseDTO.class, "tMaxCycling", BigDecimal.class, "MP_PHASE_T_MAX_CYCLING").withSuffix("°C").withTooltipProvider((StdValueProvider<BigDecimal, String> & Serializable) value -> StdSpringUtil.getMessage("MP_PHASE_T_MAX_INFO")));
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MPPhaseDTO.class, "protectionLevel", ProtectionLevel.class, "MP_PHASE_PROTECTION_LEVEL"));
        // This is the only field bounded on both sides, from 0 to 100, in line with its % suffix.
        // For example, 105 falls outside the bounds.
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MPPhaseDTO.class, "rhAmbient", BigDecimal.class, "MP_PHASE_RH_AMBIENT").withSuffix("%").validator(new StdUIBoundsValidator(0d,100d)));
        // piApplication holds a PiDTO rather than a number, so it is checked by PiValidator
        // instead of a bounds validator.
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MPPhaseDTO.class, "piApplication", PiDTO.class, "MP_PHASE_PI_APPLICATION").validator(new PiValidator()));
        stdUIFormFieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(MPPhaseDTO.class, "gRMS", BigDecimal.class, "MP_PHASE_G_RMS").withSuffix("Grms").validator(new StdUIBoundsValidator(0d,null)));
    }

    /**
     * Returns missionProfile.toString() when a profile has been set and null otherwise. The item
     * parameter is unused; it exists only so the method reference fits the provider descriptor's
     * getter.
     */
    private String getMissionProfileString(final MPPhaseDTO item) {
        if (missionProfile!= null){
            return missionProfile.toString();
        }
        return null;
    }

    public MissionProfileDTO getMissionProfile() {
        return missionProfile;
    }

    /**
     * Replaces the profile shown for every phase rendered by this factory. Passing null makes the
     * mission profile field read null.
     */
    public void setMissionProfile(final MissionProfileDTO missionProfile) {
        this.missionProfile = missionProfile;
    }
}
