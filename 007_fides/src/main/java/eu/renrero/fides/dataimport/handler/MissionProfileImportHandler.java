/*
 * Imports mission profiles from the "MISSION_PROFILE" sheet in two passes. performCheck reads each
 * row, reuses the DTO cached for its MP_ID or looks it up in the selected document, creates one if
 * none exists, and stores it in mpMap with its flags. performImport then saves each item that
 * needs saving and puts the saved DTO back into mpMap. The MP-phase handler reads mpMap through
 * getEntity, both to link new phases during its check and to get the saved ids during its import.
 */
package eu.renrero.fides.dataimport.handler;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.dataimport.StdExcelImportHandlerStorage;
import com.obtabex.spring.dataimport.StdExcelImportHandlerStorageItem;
import com.obtabex.utils.excel.StdExcelReader;
import com.obtabex.utils.message.StdApplMessages;
import com.obtabex.utils.progression.StdProgressListener;

import eu.renrero.fides.dataimport.FidesXlsImportService;
import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.util.HashMap;

public class MissionProfileImportHandler extends FidesXlsImportHandler<MissionProfileDTO> {

	/**
	 * Keyed by getMPKey(MP_ID). Null until prepareCache runs.
	 */
	private StdExcelImportHandlerStorage<MissionProfileDTO> mpMap;

	/**
	 * @param parentService
	 * @param progressionRange
	 */
	public MissionProfileImportHandler(final FidesXlsImportService parentService, final float progressionRange) {
		super(parentService, progressionRange);
	}

	/**
	 * @see com.obtabex.spring.dataimport.StdExcelImportHandler#getEntity(java.lang.String)
	 */
	@Override
	public MissionProfileDTO getEntity(final String entityKey) {
		if (mpMap != null) {
			// Returns the checked, or after the import the saved, profile for a key. Phase rows
			// rely on this to reach profiles that are not yet in the store.
			return mpMap.getItem(entityKey);
		}
		return null;
	}

	/**
	 * @see com.obtabex.spring.dataimport.StdExcelImportHandler#prepareCache()
	 */
	@Override
	protected void prepareCache() throws Exception {
		mpMap = new StdExcelImportHandlerStorage<>();
		// transientMap remembers, for each MP key, whether the first lookup found nothing, so
		// repeated rows keep the "new" status.
		transientMap = new HashMap<>();
	}

	/**
	 * @see com.obtabex.spring.dataimport.StdExcelImportHandler#clearCache()
	 */
	@Override
	protected void clearCache() {
		mpMap.clear();
		// Requires prepareCache to have run first, because mpMap is not null-checked here.
		transientMap.clear();
	}

	/**
	 * @see com.obtabex.spring.dataimport.StdExcelImportHandler#performCheck(com.obtabex.utils.excel.StdExcelReader)
	 */
	@Override
	public void performCheck(final StdExcelReader eh) {
		// Import missions profiles
		eh.readDatas("MISSION_PROFILE", StdSpringUtil.getMessage("IMPORT_MISSION_PROFILE_TITLE"), getProgressionRange(), (line) -> {

			Long mpId = eh.getLongValue("MP_ID");
			// If the MP_ID cell could not be read, the row is skipped and nothing is registered.
			if (eh.hasLineError()) { return; }

			String name = eh.getStringValue("NAME");
			String description = eh.getStringValue("DESCRIPTION");
			String info1 = eh.getStringValue("INFO1");
			String info2 = eh.getStringValue("INFO2");
			String info3 = eh.getStringValue("INFO3");

			// Document
			DocumentDTO document = FidesWorkSheetManager.getSelectedDocument();

			boolean isNew = false;
			String mpKey = getMPKey(mpId);
			// The cache is consulted first, so several rows with the same MP_ID all update one
			// DTO.
			MissionProfileDTO missionProfile = mpMap.getItem(mpKey);

			// Get existing MP
			if (missionProfile == null) {
				missionProfile = mpConsumer.getMissionProfileByExternalId(document, mpId);
				transientMap.put(mpKey, missionProfile == null);
			} else {
				// On a repeated row, isNew comes from transientMap. For example, if MP_ID 7 is
				// absent from the store, the first row records "7" as true and creates the DTO;
				// the second row finds that cached DTO, reads true, and is still treated as new.
				isNew = Boolean.TRUE.equals(transientMap.get(mpKey));
			}
			if (missionProfile == null) {
				isNew = true;
				missionProfile = new MissionProfileDTO();
				// A newly created profile is attached to the worksheet's currently selected
				// document.
				missionProfile.setDocumentId(document.getId());
			}
			
			// External ID
			missionProfile.setExternalId(mpId);

			// Update data
			boolean hasUpdate = false;
			// Every field update is run, and hasUpdate becomes true if any one of them reports a
			// change.
			if (canProcessUpdateFields(eh, isNew)) {
				hasUpdate |= updateField(eh, line, "NAME", missionProfile, name, MissionProfileDTO::getName, MissionProfileDTO::setName);
				hasUpdate |= updateField(eh, line, "DESCRIPTION", missionProfile, description, MissionProfileDTO::getDescription, MissionProfileDTO::setDescription);
				hasUpdate |= updateField(eh, line, "INFO1", missionProfile, info1, MissionProfileDTO::getInfo1, MissionProfileDTO::setInfo1);
				hasUpdate |= updateField(eh, line, "INFO2", missionProfile, info2, MissionProfileDTO::getInfo2, MissionProfileDTO::setInfo2);
				hasUpdate |= updateField(eh, line, "INFO3", missionProfile, info3, MissionProfileDTO::getInfo3, MissionProfileDTO::setInfo3);
			}

			// If current line has error(s), we cannot keep the MISSION_PROFILE
			boolean hasError = eh.hasLineError();

			// Register data for import
			mpMap.put(mpKey, missionProfile, isNew, hasUpdate, hasError);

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
		// Each entry's callback counts 1 if it saved the item and 0 if it skipped it.
		performImportStep(log, msgs, "IMPORT_MISSION_PROFILE_SAVE", getDataCount(mpMap), mpMap, mapProgressionRange, progressListener, (mpKey, storageItem) -> {
			int processCount = 0;
			StdExcelImportHandlerStorageItem item = (StdExcelImportHandlerStorageItem) storageItem;
			if (item.needSave()) {
				processCount++;
				MissionProfileDTO missionProfile = (MissionProfileDTO) item.getItem();
				missionProfile = mpConsumer.saveMissionProfile(missionProfile);
				// The saved DTO replaces the stored one. The phase handler reads it back through
				// getEntity to get the mission profile's id.
				item.setItem(missionProfile);
			}
			return processCount;
		});
	}

}
