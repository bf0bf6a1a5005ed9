/*
 * Builds mission profiles and their phases from SAX start and end events, and stores them through
 * the mission profile and phase services. A start "mp" tag creates a profile, saves it at once
 * under a placeholder name, caches it under its "id" attribute and opens info routing so the
 * consumer set in the constructor fills the real name and texts. The end tag saves it again and
 * clears it. "mp-phase" and "mp-stress" attributes fill one phase, the "pi-application" end tag
 * attaches its pi data, and the phase end tag saves and caches it, so stress and pi tags must sit
 * inside a phase and phases inside a profile.
 */
package eu.renrero.fides.api.io.read.reader;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;
import com.obtabex.utils.util.StdMathUtil;

import eu.renrero.fides.api.io.read.OpenFidesReadHandler;
import eu.renrero.fides.api.service.mp.MPPhaseService;
import eu.renrero.fides.api.service.mp.MissionProfileService;
import eu.renrero.fides.constants.PiType;
import eu.renrero.fides.constants.PollutionLevel;
import eu.renrero.fides.constants.ProtectionLevel;
import eu.renrero.fides.exception.FidesComputationException;
import eu.renrero.fides.persistence.model.mp.MPPhase;
import eu.renrero.fides.persistence.model.mp.MissionProfile;

import java.util.Map;

import org.xml.sax.SAXException;

public class OpenFidesMissionProfileReader extends AbstractOpenFidesContentReader {

    private static final StdLogger logger = StdLogger.get(OpenFidesMissionProfileReader.class);

    /**
     * Looked up from the Spring context in field initializers, so the context must be available
     * whenever a reader is constructed.
     */
    private final MissionProfileService missionProfileService = StdSpringUtil.getBean(MissionProfileService.class);
    private final MPPhaseService mpPhaseService = StdSpringUtil.getBean(MPPhaseService.class);

    /**
     * Profile between its "mp" start and end tags, null outside them; the info consumer writes
     * into it and new phases link to it.
     */
    private MissionProfile currentMissionProfile;
    /**
     * Phase being filled between "mp-phase" start and end; "mp-stress" and "pi-application" write
     * into it, so outside a phase those calls reach a null field.
     */
    private MPPhase currentMpPhase;

    public OpenFidesMissionProfileReader(OpenFidesReadHandler manager) {
        super(manager);

        // Runs for the info block of an open profile, routed here by registerInfoParentTagName in
        // the start handler, and overwrites the placeholder name with the document's name.
        infoConsumerMap.put("mp", fidesInfo -> {
            currentMissionProfile.setName(fidesInfo.getName());
            currentMissionProfile.setDescription(fidesInfo.getDescription());
            currentMissionProfile.setInfo1(fidesInfo.getInfo1());
            currentMissionProfile.setInfo2(fidesInfo.getInfo2());
            currentMissionProfile.setInfo3(fidesInfo.getInfo3());
        });

        setupCache();
    }


    /**
     * Prepares the pi cache under the key "pi_appl", the same key the "pi-application" start tag
     * passes to handlePiStartTag.
     */
    private void setupCache() {
        setupPiCache("pi_appl");
    }


    /**
     * The superclass runs first, then the tag-specific step; tags without a case do nothing here.
     * Any exception inside the switch, a missing required attribute included, is logged and
     * rethrown as a SAXException naming the tag.
     */
    @Override
    protected void startEntityAux(String name, Map<String, Object> attribMap) throws SAXException, FidesComputationException {
        super.startEntityAux(name, attribMap);

        try {
            switch (name) {
                case "mp" -> {
                    currentMissionProfile = new MissionProfile();
                    currentMissionProfile.setDocument(parentHandler.getCurrentDocument());
                    currentMissionProfile.setName("tmp"); // Temporary name, replaced by the info block

                    // Saved before any child tag is read, and the field takes the returned
                    // instance, so the cache and later phases refer to the stored profile.
                    currentMissionProfile = missionProfileService.save(currentMissionProfile);

                    // Required id, used as the cache key under which later references find this
                    // profile.
                    var mpRefId = getStringAttribute(attribMap, name, "id", true);

                    setCachedMissionProfile(mpRefId, currentMissionProfile);

                    // From here until closeInfoParentTagName in the end handler, info content is
                    // routed to the "mp" consumer.
                    registerInfoParentTagName(name);
                }
                case "mp-phase" -> {
                    currentMpPhase = new MPPhase();
                    currentMpPhase.setMissionProfile(currentMissionProfile);
                    currentMpPhase.setName(getStringAttribute(attribMap, name, "name", true));
                    var onOff = getStringAttribute(attribMap, name, "on-off", true);
                    // Only the exact lowercase string "on" gives true; "ON" or "off" both give
                    // false.
                    currentMpPhase.setIsOn(onOff.equals("on"));
                    currentMpPhase.setCalendarTime(StdMathUtil.toBigDecimal(getDoubleAttribute(attribMap, name, "calendar-time", true)));
                }
                case "mp-stress" -> {
                    currentMpPhase.setTAmbient(StdMathUtil.toBigDecimal(getDoubleAttribute(attribMap, name, "t-ambient", true)));
                    currentMpPhase.setDeltaTCycling(StdMathUtil.toBigDecimal(getDoubleAttribute(attribMap, name, "delta-t-cycling", true)));
                    currentMpPhase.setThetaCycling(StdMathUtil.toBigDecimal(getDoubleAttribute(attribMap, name, "theta-cy", true)));

                    // The cycle count is read as an integer, while the other stress values are
                    // doubles turned into BigDecimal.
                    currentMpPhase.setNCycling(getIntAttribute(attribMap, name, "n-cy", true));
                    currentMpPhase.setTMaxCycling(StdMathUtil.toBigDecimal(getDoubleAttribute(attribMap, name, "t-max-cycling", true)));
                    currentMpPhase.setRhAmbient(StdMathUtil.toBigDecimal(getDoubleAttribute(attribMap, name, "rh-ambient", true)));
                    currentMpPhase.setGRMS(StdMathUtil.toBigDecimal(getDoubleAttribute(attribMap, name, "g-rms", true)));

                    // Three pollution attributes are each required and mapped through
                    // PollutionLevel.of.
                    currentMpPhase.setSalinePollution(PollutionLevel.of(getStringAttribute(attribMap, name, "saline-pollution", true)));
                    currentMpPhase.setEnvPollution(PollutionLevel.of(getStringAttribute(attribMap, name, "env-pollution", true)));
                    currentMpPhase.setZonePollution(PollutionLevel.of(getStringAttribute(attribMap, name, "zone-pollution", true)));

                    currentMpPhase.setProtectionLevel(ProtectionLevel.of(getStringAttribute(attribMap, name, "protection-level", true)));
                }

                // All PI
                case "pi-application" -> handlePiStartTag("pi_appl", PiType.PI_APPLI);
            }
        } catch (Exception ex) {
            String errorMessage = String.format("An error occured during parsing start tag : %s", name);
            logger.error(errorMessage, ex);
            throw new SAXException(errorMessage, ex);
        }
    }


    /**
     * Mirrors the start handler: the superclass runs first, and failures are logged and wrapped in
     * a SAXException naming the tag.
     */
    @Override
    protected void endEntityAux(String name, Map<String, Object> attribMap) throws SAXException, FidesComputationException {
        super.endEntityAux(name, attribMap);

        try {
            switch (name) {
                case "mp" -> {
                    // This second save stores the name and texts the info block set after the
                    // first save.
                    missionProfileService.save(currentMissionProfile);

                    currentMissionProfile = null;

                    // Ends the info routing opened by the start tag.
                    closeInfoParentTagName();
                }
                case "mp-phase" -> {
                    // The phase is saved only at its end, once its stress attributes and pi data
                    // are on it, and the field takes the returned instance before it is cached.
                    currentMpPhase = mpPhaseService.save(currentMpPhase);
                    // The required id is read from the attribute map passed to the end event.
                    var mpPhaseRefId = getStringAttribute(attribMap, name, "id", true);

                    setCachedMPPhase(mpPhaseRefId, currentMpPhase);
                    currentMpPhase = null;
                }
                case "pi-application" -> {
                    // Converts the pi values collected since the start tag and puts them on the
                    // open phase, which the phase end tag then saves; the pi fields are cleared so
                    // the next pi tag starts empty.
                    currentMpPhase.setPiApplication(piToStorage(currentPi));
                    currentPi = null;
                    currentPiFormCode = null;
                }
            }
        } catch (Exception ex) {
            String errorMessage = String.format("An error occured during parsing end tag : %s", name);
            logger.error(errorMessage, ex);
            throw new SAXException(errorMessage, ex);
        }
    }


}
