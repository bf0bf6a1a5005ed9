/*
 * Imports mission-profile phases from the "MP_PHASE" sheet in two passes. performCheck reads each
 * row, finds or creates the phase DTO keyed by PHASE_ID, and registers it in mpPhaseMap with its
 * new, updated and error flags. performImport then saves every stored item that needs saving. A
 * new phase can point to a mission profile that is being created in the same import. Its parent id
 * is filled in at save time from the MissionProfileDTO handler's stored item, so that handler must
 * have checked and saved its rows first.
 */
package eu.renrero.fides.dataimport.handler;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.dataimport.StdExcelImportHandlerStorage;
import com.obtabex.spring.dataimport.StdExcelImportHandlerStorageItem;
import com.obtabex.spring.util.StdSerializeUtil;
import com.obtabex.utils.excel.StdExcelReader;
import com.obtabex.utils.message.StdApplMessages;
import com.obtabex.utils.progression.StdProgressListener;

import eu.renrero.fides.constants.PollutionLevel;
import eu.renrero.fides.constants.ProtectionLevel;
import eu.renrero.fides.dataimport.FidesXlsImportService;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.math.BigDecimal;
import java.util.HashMap;

public class MPPhaseImportHandler extends FidesXlsImportHandler<MPPhaseDTO> {

	/**
	 * This additional-field name carries the parent mission-profile key from performCheck to
	 * performImport, for phases whose parent id is still null.
	 */
	private static final String FIELD_MP_KEY = "mpKey";

	/**
	 * Null until prepareCache runs; getEntity checks for this, but clearCache does not.
	 */
	private StdExcelImportHandlerStorage<MPPhaseDTO> mpPhaseMap;

	/**
	 * @param parentService
	 * @param progressionRange
	 */
	public MPPhaseImportHandler(final FidesXlsImportService parentService, final float progressionRange) {
		super(parentService, progressionRange);
	}

	/**
	 * @see com.obtabex.spring.dataimport.StdExcelImportHandler#getEntity(java.lang.String)
	 */
	@Override
	public MPPhaseDTO getEntity(final String entityKey) {
		if (mpPhaseMap != null) {
			// Lets other handlers find a phase that was checked in this run, before it has been
			// saved.
			return mpPhaseMap.getItem(entityKey);
		}
		return null;
	}

	/**
	 * @see com.obtabex.spring.dataimport.StdExcelImportHandler#prepareCache()
	 */
	@Override
	protected void prepareCache() throws Exception {
		mpPhaseMap = new StdExcelImportHandlerStorage<>();
		// transientMap records, for each phase key, whether the consumer lookup found nothing in
		// the store.
		transientMap = new HashMap<>();
	}

	/**
	 * @see com.obtabex.spring.dataimport.StdExcelImportHandler#clearCache()
	 */
	@Override
	protected void clearCache() {
		// Requires prepareCache to have run first, because mpPhaseMap is dereferenced here without
		// a null check.
		mpPhaseMap.clear();
		transientMap.clear();
	}

	/**
	 * @see com.obtabex.spring.dataimport.StdExcelImportHandler#performCheck(com.obtabex.utils.excel.StdExcelReader)
	 */
	@Override
	public void performCheck(final StdExcelReader eh) {
		// Import MP phases
		eh.readDatas("MP_PHASE", StdSpringUtil.getMessage("IMPORT_MP_PHASE_TITLE"), getProgressionRange(), (line) -> {

			// Document
			DocumentDTO document = FidesWorkSheetManager.getSelectedDocument();
			
			Long mpId = eh.getLongValue("MP_ID");
			Long phaseId = eh.getLongValue("PHASE_ID");
			// Both ids are read before anything else. If reading them flagged a line error, the
			// row is dropped without being registered or notified.
			if (eh.hasLineError()) { return; }

			String name = eh.getStringValue("NAME");
			String isOnString = eh.getStringValue("PHASE_ON");
			// An empty cell gives null instead of false, so a missing value stays distinct from an
			// explicit false.
			Boolean isOn = isOnString != null ? Boolean.valueOf(StdSerializeUtil.stringToBoolean(isOnString)) : null;
			BigDecimal calendarTime = eh.getBigDecimalValue("CALENDAR_TIME");
			BigDecimal tAmbient = eh.getBigDecimalValue("T_AMBIENT");
			BigDecimal deltaTCycling = eh.getBigDecimalValue("DELTA_T_CY");
			BigDecimal thetaCycling = eh.getBigDecimalValue("THETA_CY");
			Integer nCycling = eh.getIntValue("N_CY");
			BigDecimal tMaxCycling = eh.getBigDecimalValue("T_MAX_CY");
			BigDecimal rhAmbient = eh.getBigDecimalValue("RH_AMBIENT");
			BigDecimal gRMS = eh.getBigDecimalValue("G_RMS");

			String salinePollutionString = eh.getStringValue("SALINE_POLLUTION");
			PollutionLevel salinePollution = null;
			if (salinePollutionString != null) {
				try {
					// valueOf needs the exact constant name. Any other text throws, is logged, and
					// leaves the field null. The same holds for the next three enum columns.
					salinePollution = PollutionLevel.valueOf(salinePollutionString);
				} catch (Exception ex) {
					eh.writeErrorLog("Invalid salinePollution value '" + salinePollutionString + "' for line : " + line);
				}
			}
			String envPollutionString = eh.getStringValue("ENV_POLLUTION");
			PollutionLevel envPollution = null;
			if (envPollutionString != null) {
				try {
					envPollution = PollutionLevel.valueOf(envPollutionString);
				} catch (Exception ex) {
					eh.writeErrorLog("Invalid envPollution value '" + envPollutionString + "' for line : " + line);
				}
			}
			String zonePollutionString = eh.getStringValue("APPL_POLLUTION");
			PollutionLevel zonePollution = null;
			if (zonePollutionString != null) {
				try {
					zonePollution = PollutionLevel.valueOf(zonePollutionString);
				} catch (Exception ex) {
					eh.writeErrorLog("Invalid zonePollution value '" + zonePollutionString + "' for line : " + line);
				}
			}
			String protectionLevelString = eh.getStringValue("PROTECTION_LEVEL");
			ProtectionLevel protectionLevel = null;
			if (protectionLevelString != null) {
				try {
					protectionLevel = ProtectionLevel.valueOf(protectionLevelString);
				} catch (Exception ex) {
					eh.writeErrorLog("Invalid protectionLevel value '" + protectionLevelString + "' for line : " + line);
				}
			}

			// > PI application
			Double piApplicationValue = eh.getDoubleValue("PI_APPLICATION");
			PiDTO piApplication = PiDTO.piApplication();
			// The number is stored as its Double text. For example, a cell holding 2 becomes the
			// expression "2.0", and equalValues later compares that string.
			piApplication.setValue(piApplicationValue != null ? FidesExpression.of(String.valueOf(piApplicationValue)) : null);

			boolean isNew = false;
			String mppKey = getMPPhaseKey(phaseId);
			// The cache is checked first, so later rows with the same PHASE_ID update the same DTO
			// instead of querying the store again.
			MPPhaseDTO mpPhase = mpPhaseMap.getItem(mppKey);

			// Get existing MP Phase
			if (mpPhase == null) {
				mpPhase = mpConsumer.getMPPhaseByExternalId(document, phaseId);
				// The store is queried only on a cache miss, and true is recorded when no existing
				// phase was found.
				transientMap.put(mppKey, mpPhase == null);
			}
			if (mpPhase == null) {
				isNew = true;
				String mpKey = getMPKey(mpId);
				// A mission profile from the same import is preferred. It may not be saved yet, so
				// its id can still be null.
				MissionProfileDTO missionProfile = getParentService().getHandler(MissionProfileDTO.class).getEntity(mpKey);
				if (missionProfile == null) {
					missionProfile = mpConsumer.getMissionProfileByExternalId(document, mpId);
				}
				if (missionProfile == null) {
					// A missing parent is only logged. The phase DTO is still built below, with a
					// null mission-profile id.
					eh.writeNotFoundEntityErrorLog("MP_ID", line, mpId);
				}
				mpPhase = new MPPhaseDTO();
				mpPhase.setMissionProfileId(missionProfile != null ? missionProfile.getId() : null);
				// The key is kept so that performImport can resolve the parent once the mission
				// profiles have been saved.
				mpPhase.putAdditionalField(FIELD_MP_KEY, mpKey);
			}
			
			// External ID
			mpPhase.setExternalId(phaseId);

			// Update data
			boolean hasUpdate = false;
			// The non-short-circuit |= makes every field update run, even after an earlier one has
			// reported a change.
			if (canProcessUpdateFields(eh, isNew)) {
				hasUpdate |= updateField(eh, line, "NAME", mpPhase, name, MPPhaseDTO::getName, MPPhaseDTO::setName);
				hasUpdate |= updateField(eh, line, "CALENDAR_TIME", mpPhase, calendarTime, MPPhaseDTO::getCalendarTime, MPPhaseDTO::setCalendarTime);
				hasUpdate |= updateField(eh, line, "PHASE_ON", mpPhase, isOn, MPPhaseDTO::getIsOn, MPPhaseDTO::setIsOn);

				hasUpdate |= updateField(eh, line, "PI_APPLICATION", mpPhase, piApplication, MPPhaseDTO::getPiApplication, MPPhaseDTO::setPiApplication, false);

				hasUpdate |= updateField(eh, line, "T_AMBIENT", mpPhase, tAmbient, MPPhaseDTO::getTAmbient, MPPhaseDTO::setTAmbient);
				hasUpdate |= updateField(eh, line, "DELTA_T_CY", mpPhase, deltaTCycling, MPPhaseDTO::getDeltaTCycling, MPPhaseDTO::setDeltaTCycling);
				hasUpdate |= updateField(eh, line, "THETA_CY", mpPhase, thetaCycling, MPPhaseDTO::getThetaCycling, MPPhaseDTO::setThetaCycling);
				hasUpdate |= updateField(eh, line, "N_CY", mpPhase, nCycling, MPPhaseDTO::getNCycling, MPPhaseDTO::setNCycling);
				hasUpdate |= updateField(eh, line, "T_MAX_CY", mpPhase, tMaxCycling, MPPhaseDTO::getTMaxCycling, MPPhaseDTO::setTMaxCycling);
				hasUpdate |= updateField(eh, line, "RH_AMBIENT", mpPhase, rhAmbient, MPPhaseDTO::getRhAmbient, MPPhaseDTO::setRhAmbient);
				hasUpdate |= updateField(eh, line, "G_RMS", mpPhase, gRMS, MPPhaseDTO::getGRMS, MPPhaseDTO::setGRMS);
				hasUpdate |= updateField(eh, line, "SALINE_POLLUTION", mpPhase, salinePollution, MPPhaseDTO::getSalinePollution, MPPhaseDTO::setSalinePollution);
				hasUpdate |= updateField(eh, line, "ENV_POLLUTION", mpPhase, envPollution, MPPhaseDTO::getEnvPollution, MPPhaseDTO::setEnvPollution);
				hasUpdate |= updateField(eh, line, "APPL_POLLUTION", mpPhase, zonePollution, MPPhaseDTO::getZonePollution, MPPhaseDTO::setZonePollution);
				hasUpdate |= updateField(eh, line, "PROTECTION_LEVEL", mpPhase, protectionLevel, MPPhaseDTO::getProtectionLevel, MPPhaseDTO::setProtectionLevel);
			}

			// If current line has error(s), we cannot keep the MP phase
			boolean hasError = eh.hasLineError();

			// Register data for import
			mpPhaseMap.put(mppKey, mpPhase, isNew, hasUpdate, hasError);
			
			// Notify changes
			notifyChanges(eh, isNew, hasUpdate, hasError);
		});
	}

	/**
	 * @see com.obtabex.spring.dataimport.StdExcelImportHandler#performImport(java.lang.StringBuilder, com.obtabex.utils.message.StdApplMessages, com.obtabex.utils.progression.StdProgressListener)
	 */
	@Override
	public void performImport(final StringBuilder log, final StdApplMessages msgs, final StdProgressListener progressListener) throws Exception {
		double mapProgressionRange = getProgressionRange();
		// For each stored phase, the callback returns how many items it saved, either 0 or 1.
		performImportStep(log, msgs, "IMPORT_MP_PHASE_SAVE", getDataCount(mpPhaseMap), mpPhaseMap, mapProgressionRange, progressListener, (phaseKey, storageItem) -> {
			int processCount = 0;
			StdExcelImportHandlerStorageItem item = (StdExcelImportHandlerStorageItem) storageItem;
			if (item.needSave()) {
				processCount++;
				MPPhaseDTO mpPhase = (MPPhaseDTO) item.getItem();
				// A null parent id means the profile was unresolved during the check. Its key is
				// used to fetch the profile's now-saved version from the sibling handler.
				if (mpPhase.getMissionProfileId() == null) { // Mission Profile previously not found (created by handler)
					String mpKey = mpPhase.getAdditionalField(FIELD_MP_KEY, String.class);
					MissionProfileDTO missionProfile = getParentService().getHandler(MissionProfileDTO.class).getEntity(mpKey);
					mpPhase.setMissionProfileId(missionProfile.getId());
				}
				mpPhase = mpConsumer.saveMPPhase(mpPhase);
				// The stored item is replaced by the DTO that the save returned, so getEntity
				// gives the persisted phase afterwards.
				item.setItem(mpPhase);
			}
			return processCount;
		});
	}

}
