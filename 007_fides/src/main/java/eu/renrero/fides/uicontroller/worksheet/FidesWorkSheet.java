/*
 * Holds the state of one open worksheet: the document, its product, the stored computation result
 * and log, and an unsaved-changes flag. It also holds BOM view state: selected and expanded items,
 * selected families and mission profiles, the copied items kept for pasting, and the BOM item
 * dialog now shown. FidesWorkSheetManager creates it, fills document, product and result in that
 * order, and then exposes it.
 */
package eu.renrero.fides.uicontroller.worksheet;

import eu.renrero.fides.model.DocumentDTO;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.BOMItemDTO;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.model.family.CustomFamilyDTO;
import eu.renrero.fides.model.mp.MPPhaseDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.result.ResultDTO;
import eu.renrero.fides.ui.bom.dialog.BOMItemDialogProxy;

import java.util.ArrayList;
import java.util.List;

public class FidesWorkSheet {

    private DocumentDTO document;
    private ProductDTO product;
    /**
     * Loaded for the product; it may be null when none is stored or loading failed, and callers
     * check for null before use.
     */
    private ResultDTO result;

    /**
     * Text stored alongside the result by FidesWorkSheetManager.setComputationResult.
     */
    private String computationLog;

    /**
     * Set through the manager, which also updates the result's up-to-date flag and notifies change
     * listeners; setting it here directly does neither.
     */
    private boolean isDocumentChanged = false;

    // bom
    private List<CustomFamilyDTO> selectedCustomFamilies = new ArrayList();
    /**
     * Every list starts empty and non-null, so callers can add to it without a null check until a
     * setter stores null.
     */
    private List<MissionProfileDTO> selectedMissionProfiles = new ArrayList();
    private List<BOMItemDTO> selectedBOMItems = new ArrayList();
    private List<BOMItemDTO> expandedBOMItems = new ArrayList();
    /**
     * Copies kept for pasting, one list per kind of element; they belong to this worksheet, so a
     * new worksheet starts with empty lists.
     */
    private List<BOMFidesItemDTO> copiedBOMItems = new ArrayList();
    private List<MissionProfileDTO> copiedMissionProfiles = new ArrayList();
    private List<MPPhaseDTO> copiedMPPhases = new ArrayList();
    private List<CustomFamilyDTO> copiedCustomFamilies = new ArrayList();

    /**
     * Holds at most one dialog; FidesWorkSheetManager.registerBOMItemDialog closes an open
     * previous dialog before replacing it.
     */
    private BOMItemDialogProxy currentBOMItemDialogProxy;

    public DocumentDTO getDocument() {
        return document;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public ResultDTO getResult() {
        return result;
    }

    public String getComputationLog() {
        return computationLog;
    }

    public boolean isDocumentChanged() {
        return isDocumentChanged;
    }

    // bom
    public List<CustomFamilyDTO> getSelectedCustomFamilies() { return selectedCustomFamilies; }

    /**
     * Each list getter returns the stored list itself, so callers' changes alter this worksheet's
     * state directly.
     */
    public List<MissionProfileDTO> getSelectedMissionProfiles() { return selectedMissionProfiles; }

    public List<BOMItemDTO> getSelectedBOMItems() { return selectedBOMItems; }

    public List<BOMItemDTO> getExpandedBOMItems() { return expandedBOMItems; }

    public List<BOMFidesItemDTO> getCopiedBOMItems() { return copiedBOMItems; }

    public List<MissionProfileDTO> getCopiedMissionProfiles() { return copiedMissionProfiles; }

    public List<MPPhaseDTO> getCopiedMPPhases() { return copiedMPPhases; }

    public List<CustomFamilyDTO> getCopiedCustomFamilies() { return copiedCustomFamilies; }

    public BOMItemDialogProxy getCurrentBOMItemDialogProxy() {
        return currentBOMItemDialogProxy;
    }

    public void setDocument(final DocumentDTO document) {
        this.document = document;
    }

    public void setProduct(final ProductDTO product) {
        this.product = product;
    }

    public void setResult(final ResultDTO result) {
        this.result = result;
    }

    public void setComputationLog(final String computationLog) {
        this.computationLog = computationLog;
    }

    public void setDocumentChanged(final boolean isDocumentChanged) {
        this.isDocumentChanged = isDocumentChanged;
    }


    // bom
    public void setSelectedCustomFamilies(final List<CustomFamilyDTO> selectedCustomFamilies) {
        // List setters store the given reference as is, so later changes to the caller's list show
        // up here and null is accepted.
        this.selectedCustomFamilies = selectedCustomFamilies;
    }

    public void setSelectedMissionProfiles(final List<MissionProfileDTO> selectedMissionProfiles) { this.selectedMissionProfiles = selectedMissionProfiles; }

    public void setSelectedBOMItems(final List<BOMItemDTO> selectedBOMItems) {
        this.selectedBOMItems = selectedBOMItems;
    }

    public void setExpandedBOMItems(final List<BOMItemDTO> expandedBOMItems) {
        this.expandedBOMItems = expandedBOMItems;
    }

    public void setCopiedBOMItems(final List<BOMFidesItemDTO> copiedBOMItems) {
        this.copiedBOMItems = copiedBOMItems;
    }

    public void setCopiedMissionProfiles(final List<MissionProfileDTO> copiedMissionProfiles) { this.copiedMissionProfiles = copiedMissionProfiles; }

    public void setCopiedMPPhases(final List<MPPhaseDTO> copiedMPPhases) {
        this.copiedMPPhases = copiedMPPhases;
    }

    public void setCopiedCustomFamilies(final List<CustomFamilyDTO> copiedCustomFamilies) { this.copiedCustomFamilies = copiedCustomFamilies; }

    public void setCurrentBOMItemDialogProxy(final BOMItemDialogProxy currentBOMItemDialogProxy) {
        this.currentBOMItemDialogProxy = currentBOMItemDialogProxy;
    }
}
