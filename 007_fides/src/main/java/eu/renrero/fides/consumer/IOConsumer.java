/*
 * Declares reading and writing a document at a file path, computing a document signature as a
 * String, writing lists of mission profiles, custom families and BOM items, and three import
 * methods.
 */
package eu.renrero.fides.consumer;

import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.family.CustomFamilyDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;

import java.util.List;

public interface IOConsumer {

	public static final String BEAN_NAME = "ioConsumer";

	public void writeDocument(DocumentDTO document, String filePath) throws StdApplException;

	public DocumentDTO readDocument(DocumentDTO document, String filePath) throws StdApplException;


	public String getDocumentSignature(DocumentDTO document) throws StdApplException;

	public void writeMissionProfiles(List<MissionProfileDTO> missionProfiles) throws StdApplException;

	public void writeCustomFamilies(List<CustomFamilyDTO> customFamilies) throws StdApplException;

	public void writeBomItem(List<BOMFidesItemDTO> fidesItems) throws StdApplException;



	/**
	 * Unlike the read and write methods, the import methods return nothing and declare no
	 * StdApplException.
	 */
	public void importMissionProfiles();

	public void importCustomFamilies();

	public void importBomItem(BOMFidesItemDTO fidesItem);

}
