package eu.renrero.fides.api.io.read;

import eu.renrero.fides.api.io.read.upgrader.OpenFidesUpgrader;
import eu.renrero.fides.api.io.read.upgrader.OpenFidesUpgraderV10ToV11;
import eu.renrero.fides.persistence.model.Document;
import eu.renrero.fides.persistence.model.bom.BOMFidesItem;
import eu.renrero.fides.persistence.model.bom.Product;
import eu.renrero.fides.persistence.model.family.CustomFamily;
import eu.renrero.fides.persistence.model.mp.MPPhase;
import eu.renrero.fides.persistence.model.mp.MissionProfile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State shared by the readers of one OpenFIDES file: the document and product being filled, the
 * entities already read, cached by their id in the file, and the upgraders of the older file
 * versions.
 */
public class OpenFidesReadHandler {

	/**
	 * Ordered from the oldest version to the newest one. Each upgrader turns the content of the
	 * version before its target DTD into that version.
	 */
	private final List<OpenFidesUpgrader> upgraders = List.of(new OpenFidesUpgraderV10ToV11());

	private Document currentDocument;

	private Product currentProduct;

	private final Map<String, MissionProfile> missionProfileCache = new HashMap<>();

	private final Map<String, MPPhase> mpPhaseCache = new HashMap<>();

	private final Map<String, CustomFamily> customFamilyCache = new HashMap<>();

	private final Map<String, BOMFidesItem> bomFidesItemCache = new HashMap<>();

	/**
	 * With a null document, the readers create the document from the attributes of the file.
	 */
	public OpenFidesReadHandler(final Document currentDocument) {
		this.currentDocument = currentDocument;
	}

	/**
	 * Returns the upgraders to run on a file validated by the DTD at dtdPath: those placed after
	 * the upgrader targeting that DTD, or all of them when none targets it (the oldest version).
	 */
	public List<OpenFidesUpgrader> getUpgraders(final String dtdPath) {
		for (int i = 0; i < upgraders.size(); i++) {
			if (upgraders.get(i).getTargetDtdPath().equals(dtdPath)) {
				return upgraders.subList(i + 1, upgraders.size());
			}
		}
		return upgraders;
	}

	public Document getCurrentDocument() {
		return currentDocument;
	}

	public void setCurrentDocument(final Document currentDocument) {
		this.currentDocument = currentDocument;
	}

	public Product getCurrentProduct() {
		return currentProduct;
	}

	public void setCurrentProduct(final Product currentProduct) {
		this.currentProduct = currentProduct;
	}

	public MissionProfile getCachedMissionProfile(final String xmlId) {
		return missionProfileCache.get(xmlId);
	}

	public void setCachedMissionProfile(final String xmlId, final MissionProfile missionProfile) {
		missionProfileCache.put(xmlId, missionProfile);
	}

	public MPPhase getCachedMPPhase(final String xmlId) {
		return mpPhaseCache.get(xmlId);
	}

	public void setCachedMPPhase(final String xmlId, final MPPhase mpPhase) {
		mpPhaseCache.put(xmlId, mpPhase);
	}

	public CustomFamily getCachedCustomFamily(final String xmlId) {
		return customFamilyCache.get(xmlId);
	}

	public void setCachedCustomFamily(final String xmlId, final CustomFamily family) {
		customFamilyCache.put(xmlId, family);
	}

	public BOMFidesItem getCachedBomFidesItem(final String xmlId) {
		return bomFidesItemCache.get(xmlId);
	}

	public void setCachedBomFidesItem(final String xmlId, final BOMFidesItem item) {
		bomFidesItemCache.put(xmlId, item);
	}

}
