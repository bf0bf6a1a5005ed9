/*
 * Builds the tree panel that shows a product and its hierarchy of BOM items. Each node's label
 * carries coloured HTML tags for a mission profile, a provided lambda or pi factors set on the
 * item itself. The panel also wires the toolbar actions for add, edit, delete, copy/paste, Excel
 * import and file import/export. The framework builds it through setupHierachicalColumn,
 * setupDataProvider and setupInstance. The search field stores filterValue, exposed by
 * getFilterValue, and reloads the tree. Copy and paste share the copied-items list of the selected
 * worksheet, and refreshUI restores that worksheet's saved expansion and selection after each
 * reload.
 */
package eu.renrero.fides.ui.bom.tree;

import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.action.StdAction;
import com.obtabex.oneui.action.StdUIActionDescriptor;
import com.obtabex.oneui.button.StdUIButton;
import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.component.StdUISearchField;
import com.obtabex.oneui.dataprovider.StdUIHierarchicalDataProvider;
import com.obtabex.oneui.dialog.StdUIEntityDialog;
import com.obtabex.oneui.dialog.StdUIEntityFormDialogProxy;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.menu.StdUIMenuDescriptor;
import com.obtabex.oneui.menu.StdUIMenuItemDescriptor;
import com.obtabex.oneui.menu.StdUIPopupMenu;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.oneui.tree.StdUITreePanel;
import com.obtabex.oneui.tree.StdUITreePanelProxy;
import com.obtabex.oneui.tree.descriptor.StdUITreeColumnDescriptor;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.BOMUtil;
import eu.renrero.fides.access.FidesAccessManager;
import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.consumer.BOMItemConsumer;
import eu.renrero.fides.consumer.FamilyConsumer;
import eu.renrero.fides.consumer.IOConsumer;
import eu.renrero.fides.consumer.PiConsumer;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.BOMItemDTO;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.model.mp.MissionProfileDTO;
import eu.renrero.fides.model.pi.PiDTO;
import eu.renrero.fides.ui.bom.dialog.BOMItemDialogProxy;
import eu.renrero.fides.ui.bom.form.ProductFormFactory;
import eu.renrero.fides.ui.bom.table.BOMFidesItemTablePanelProxy;
import eu.renrero.fides.ui.dataimport.FidesXlsImportDialogProxy;
import eu.renrero.fides.uicontroller.worksheet.FidesWorkSheetManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BOMItemTreePanelProxy extends StdUITreePanelProxy<BOMItemDTO> {
	/**
	 * Consumers are looked up by bean name from the Spring context when the panel is created;
	 * being transient, they are excluded from Java serialization of the panel.
	 */
	private final transient BOMItemConsumer consumer = StdSpringUtil.getBean("bomItemConsumer");
	private final transient FamilyConsumer familyConsumer		= StdSpringUtil.getBean("familyConsumer");
	private final transient PiConsumer piConsumer				= StdSpringUtil.getBean("piConsumer");
	private final transient IOConsumer ioConsumer			= StdSpringUtil.getBean("ioConsumer");

	private static final String CP_PREFIX = StdSpringUtil.getProperty("std.cp.alias");
	private final static StdLogger logger = StdLogger.get(BOMItemTreePanelProxy.class);

	/**
	 * Linked table panel set through setBomItemTablePanel; refreshUI dereferences it, so it must
	 * be set before the first refresh.
	 */
	private BOMFidesItemTablePanelProxy bomItemTablePanel;
	/**
	 * Last text typed in the search field; null until the field first changes.
	 */
	private String filterValue;
	/**
	 * True only while refreshUI runs, and reset in its finally block; other code can read or force
	 * it through the accessors at the end.
	 */
	private boolean isRefreshing = false;

	/**
	 * Created on the first product edit and reused for every later one.
	 */
	private StdUIEntityDialog<ProductDTO> productDialog;

	public BOMItemTreePanelProxy() {
		super(BOMItemDTO.class);
	}

	@Override
	protected StdUITreeColumnDescriptor<BOMItemDTO> setupHierachicalColumn() {
		// The column value is item.toString(), the icon comes from getIcon, and the label is an
		// HTML string built below.
		return new StdUITreeColumnDescriptor<>((StdValueProvider<BOMItemDTO, String> & Serializable) item -> item.toString())
				.withIconProvider((StdValueProvider<BOMItemDTO, String> & Serializable) item -> {
					return getIcon(item);
                } )
				.withLabelProvider((StdValueProvider<BOMItemDTO, String> & Serializable) item -> {
                    StringBuilder sb = new StringBuilder();

					sb.append("<html><span>");

					// Single-element array so setupTagSection can flip the flag that this label
					// builder reads afterwards.
					boolean[] hasTag = {false};

					if(item instanceof BOMFidesItemDTO) {
						BOMFidesItemDTO bomFidesItem = (BOMFidesItemDTO) item;

						// Items flagged not OK get their name in bold red.
						if (bomFidesItem.getNotOK())
							sb.append("<span style='color: red; font-weight: bold;'>");
						else
							sb.append("<span>");

						sb.append(item.getName())
								.append("</span>");

						MissionProfileDTO mp = bomFidesItem.getMissionProfile();
						// Tags mark only values set on the item itself; inherited ones are not
						// shown. Example: an item with its own mission profile and its own pi
						// process renders as "Name [MP/π_PS]".
						if (mp != null && !bomFidesItem.isInheritedMissionProfile()) {
							setupTagSection(hasTag, sb);
							sb.append("<span style='color: green'>MP</span>");
						}
						if(BOMUtil.hasProvidedLambda(bomFidesItem)) {
							setupTagSection(hasTag, sb);
							sb.append("<span style='color: red'>&lambda;</span>");
						}

						PiDTO piProcess = bomFidesItem.getPiProcess();
						// A pi tag needs both a PiDTO and a non-null value on it, so an attached
						// pi without a value stays untagged.
						if (piProcess != null && piProcess.getValue() != null && !bomFidesItem.isInheritedPiProcess()) {
							setupTagSection(hasTag, sb);
							sb.append("<span style='color: blue'>&pi;_PS</span>");
						}
						PiDTO piRuggedising = bomFidesItem.getPiRuggedising();
						if (piRuggedising != null && piRuggedising.getValue() != null && !bomFidesItem.isInheritedPiRuggedising()) {
							setupTagSection(hasTag, sb);
							sb.append("<span style='color: purple'>&pi;_RG</span>");
						}
						PiDTO piLF = bomFidesItem.getPiLF();
						if (piLF != null && piLF.getValue() != null && !bomFidesItem.isInheritedPiLF()) {
							setupTagSection(hasTag, sb);
							sb.append("<span style='color: orange'>&pi;_LF</span>");
						}
					}
					else {
						sb.append("<span>")
								.append(item.getName())
								.append("</span>");
					}
					// The bracket is closed only if setupTagSection opened one, so untagged items
					// show just their name.
					if (hasTag[0])
						sb.append("]");

					sb.append("</span></html>");

					return sb.toString();
                })
				.withTooltipProvider((StdValueProvider<BOMItemDTO, String> & Serializable) item -> {
                    // Example: name "R1" with description "Pull-up" gives "R1 (Pull-up)"; a null
                    // or blank description gives just "R1".
                    String description = item.getDescription() == null || item.getDescription().isBlank() ? "" : " (" + item.getDescription() + ")";
                    return item + description;
                });
	}

	/**
	 * The first call on a label opens " [" and sets the flag; every later call adds a "/"
	 * separator between tags.
	 */
	private void setupTagSection(boolean[] hasTag, StringBuilder sb) {
		if(!hasTag[0]) {
			sb.append(" [");
			hasTag[0] = true;
		} else {
			sb.append("/");
		}
	}

	@Override
	protected StdUIHierarchicalDataProvider<BOMItemDTO> setupDataProvider() {
		return new BOMItemDataProvider(this);
	}

	@Override
	protected void setupInstance(StdUITreePanel<BOMItemDTO> newInstance) {
		super.setupInstance(newInstance);

        /*
         * Case: Set Top Component: Tree Filter
         */
		StdUISearchField searchField = (StdUISearchField) StdSpringUtil.getBeanInstance("uiSearchField");
		// Each change stores the new filter text and reloads the whole tree; failures become an
		// error notification instead of propagating.
		searchField.addValueChangeListener((StdUIValueChangeListener & Serializable) s -> {
			try {
				filterValue = (String) s.getValue();
				refreshUI();
			} catch (Exception ex) {
				StdUINotificationManager.showError(logger, "Cannot retrieve BomFidesItem filtered", ex);
			}
		});
		addTopComponent(searchField, true);
		addExpandAllButton();
		addCollapseAllButton();
		addActionSeparator();
		activateCustomAddButton();
		// Editing goes through getEntityDialog, which chooses the product dialog or a BOM item
		// dialog by the item's type.
		activateEditButton("BOM_U", "EDIT", this::getEntityDialog, true, null); //$NON-NLS-1$
		// Delete is not offered on a ProductDTO; deleteBOMItem acts only on BOMFidesItemDTO
		// entries.
		activateDeleteButton("BOM_D", "BOM_FIDES_ITEM_DELETE_CONFIRM", //$NON-NLS-1$
				true, (StdAction<BOMItemDTO, Void> & Serializable) this::deleteBOMItem, bomItem -> !(bomItem instanceof ProductDTO));
		addActionSeparator();
		// Copy and paste require the BOM_U right and are enabled by canCopyBom and canPasteBom
		// respectively.
		activateCopyPasteButton("BOM_U", this::copyBom, this::pasteBom, true, this::canCopyBom, this::canPasteBom);
		// The Excel import is added only when the FEAT_IXLS access check passes. It is registered
		// as a global rather than contextual action, and closing its dialog reloads the tree.
		if (FidesAccessManager.getInstance().checkAccess("FEAT_IXLS"))
		{
			addActionSeparator();
			StdUIButtonDescriptor buttonDescriptor3 = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("MENU_FILE_EXCEL_IMPORT"),
					"IMPORT_EXCEL");
			buttonDescriptor3.onCLick(b ->
					{
						FidesXlsImportDialogProxy importDialog = new FidesXlsImportDialogProxy(this, "IMPORT_EXCEL_BOM_TITLE", List.of(BOMFidesItemDTO.class));
						importDialog.addCloseListener(e -> this.refreshUI());
						importDialog.open();
					});
			StdUIActionDescriptor<BOMItemDTO, StdUITreePanel<BOMItemDTO>> importActionDescriptor3 = StdUIActionDescriptor.newGlobal(buttonDescriptor3);
			addAction(importActionDescriptor3);
		}


		addActionSeparator();
		StdUIButtonDescriptor buttonDescriptor = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("IMPORT_PART_OPENFIDES"),
				"IMPORT_FILE");
		buttonDescriptor.onCLick(this::importBom);
		// File import is a contextual action needing BOM_U and an item on which
		// BOMUtil.isChildrenAllowed holds.
		StdUIActionDescriptor<BOMItemDTO, StdUITreePanel<BOMItemDTO>> importActionDescriptor = StdUIActionDescriptor.newContextual(buttonDescriptor);
		importActionDescriptor.restrict("BOM_U");
		importActionDescriptor.condition(BOMUtil::isChildrenAllowed);
		addAction(importActionDescriptor);
		
		StdUIButtonDescriptor buttonDescriptor2 = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("EXPORT_PART_OPENFIDES"),
				"EXPORT_FILE");
		buttonDescriptor2.onCLick(this::exportBom);
		StdUIActionDescriptor<BOMItemDTO, StdUITreePanel<BOMItemDTO>> exportActionDescriptor = StdUIActionDescriptor.newContextual(buttonDescriptor2);
		exportActionDescriptor.restrict("BOM_U");
		// Export visibility is decided by exportAllowed on the current selection.
		exportActionDescriptor.condition(this::exportAllowed);
		addAction(exportActionDescriptor);
	}

	/**
	 * The first selected item is the import target only if it is a BOMFidesItemDTO; otherwise, for
	 * example with a product selected, null is passed to importBomItem.
	 */
	private void importBom(StdUIButton stdUIButton) {
		List<BOMItemDTO> items = getSelectedItems();

		if (items.isEmpty() || items == null || !(items.get(0) instanceof BOMFidesItemDTO)) {
			ioConsumer.importBomItem(null);
		} else {
			if(items.get(0) instanceof BOMFidesItemDTO) {
				BOMFidesItemDTO item = (BOMFidesItemDTO) items.get(0);
				ioConsumer.importBomItem(item);
			}
		}
	}
	
	/**
	 * Ignores its argument and checks the panel's current selection instead, which must hold
	 * exactly one item. A BOMFidesItemDTO qualifies only with one of the listed types, so a
	 * COMPONENT returns false. Any other item kind, such as a product, returns true.
	 */
	private boolean exportAllowed(BOMItemDTO bomItemDTO) {
		List<BOMItemDTO> items = getSelectedItems();
		
		if(items == null || items.size() != 1) {
			return false;
		}
		
		BOMItemDTO selectedItem = items.get(0);
		
		List<BOMFidesItemType> allowedTypes = List.of(BOMFidesItemType.SYSTEM,
				BOMFidesItemType.SUB_SYSTEM,
				BOMFidesItemType.EQUIPMENT,
				BOMFidesItemType.SUB_ASSEMBLY,
				BOMFidesItemType.COTS,
				BOMFidesItemType.PART_COUNT,
				BOMFidesItemType.HYBRID_MCM);
		
		if(selectedItem instanceof BOMFidesItemDTO) {
			BOMFidesItemDTO bomFidesItem = (BOMFidesItemDTO) selectedItem;
			
			return allowedTypes.contains(bomFidesItem.getType());
		}
		
		return true;
	}
	
	/**
	 * Writes only the first selected item, as a one-element list. Any exception from the write is
	 * turned into a SAVE_ERROR notification; a non-Fides item is only logged.
	 */
	private void exportBom(StdUIButton stdUIButton) {
		List<BOMItemDTO> items = getSelectedItems();
		
		BOMItemDTO item = items.get(0);
		
		if(item instanceof BOMFidesItemDTO) {
			BOMFidesItemDTO fidesItemDTO = (BOMFidesItemDTO) item;

            try {
                ioConsumer.writeBomItem(Collections.singletonList(fidesItemDTO));
                StdUINotificationManager.showSuccessNotification(StdSpringUtil.getMessage("SAVE_SUCCEED"));
            } catch (Exception e) {
                StdUINotificationManager.showErrorNotification(StdSpringUtil.getMessage("SAVE_ERROR"));
            }
        } else {
			logger.error("Not a bomFidesItem");
		}
	}
	
	/**
	 * Selected items can be copied only if none is a product and every BOMFidesItemDTO has the
	 * same parent id, where null matches only null. Example: parent ids 5 and 5 give true, 5 and 7
	 * give false, null and 5 give false. An empty list gives true.
	 */
	private boolean canCopyBom(List<BOMItemDTO> items) {
		Long parentItemId = null;
		boolean isFirst = true;
		
		for(BOMItemDTO item : items) {
			if(item instanceof ProductDTO) {
				return false;
			}

			if(item instanceof BOMFidesItemDTO) {
				BOMFidesItemDTO bomFidesItem = (BOMFidesItemDTO) item;
				// The reference parent id comes from the first Fides item only; items of other
				// kinds are skipped in the comparison.
				if(isFirst) {
					parentItemId = bomFidesItem.getParentItemId();
				}
				
				if(parentItemId == null) {
					if(bomFidesItem.getParentItemId() != null) {
						return false;
					}
				}
				else {
					if(!parentItemId.equals(bomFidesItem.getParentItemId())) {
						return false;
					}
				}

				isFirst = false;
			}
		}
		
		return true;
	}
	
	/**
	 * Clears the worksheet's copied list in place and refills it with the selected Fides items
	 * themselves, so every reader of that list sees the new copy set.
	 */
	private void copyBom() {
		List<BOMItemDTO> selectedItems = getSelectedItems();
		List<BOMFidesItemDTO> copiedItems = FidesWorkSheetManager.getSelectedWorksheet().getCopiedBOMItems();
		copiedItems.clear();
		
		for(BOMItemDTO selectedItem : selectedItems) {
			if(selectedItem instanceof BOMFidesItemDTO) {
				copiedItems.add((BOMFidesItemDTO) selectedItem);
			}
		}
	}
	
	/**
	 * Paste needs a non-empty copied list and exactly one selected target. Only the first copied
	 * item's type is checked against the target's allowed child types.
	 */
	private boolean canPasteBom(BOMItemDTO bomItemDTO) {
		List<BOMItemDTO> selectedItems = getSelectedItems();
		List<BOMFidesItemDTO> copiedItems = FidesWorkSheetManager.getSelectedWorksheet().getCopiedBOMItems();
		
		if(copiedItems.isEmpty() || selectedItems == null || selectedItems.size() != 1) {
			return false;
		}
		
		BOMItemDTO parentItem = selectedItems.get(0);

		// A target that cannot hold children is replaced by its parent, so pasting on a leaf
		// pastes beside it. If the parent fetch fails, an error is shown and the original target
		// is checked.
		if(parentItem instanceof BOMFidesItemDTO
				&& !BOMUtil.isChildrenAllowed((BOMFidesItemDTO) parentItem)) {
			try {
				parentItem = consumer.getFidesItem(((BOMFidesItemDTO) parentItem).getParentItemId());
			} catch(StdApplException e) {
				StdUINotificationManager.showError(logger,
						"Unable to fetch parent item with id : " + ((BOMFidesItemDTO) parentItem).getParentItemId(), e);
			}
		}

		return BOMUtil.getAvailableChildrenTypes(parentItem).contains(copiedItems.get(0).getType());
	}
	
	/**
	 * Repeats the target redirection of canPasteBom, but a failed parent fetch propagates as
	 * StdApplException; the result is the consumer's copy outcome.
	 */
	private boolean pasteBom() throws StdApplException {
		BOMItemDTO parentItem = getSelectedItems().get(0);
		if (parentItem instanceof BOMFidesItemDTO &&
				!BOMUtil.isChildrenAllowed((BOMFidesItemDTO) parentItem)) {
			parentItem = consumer.getFidesItem(((BOMFidesItemDTO) parentItem).getParentItemId());
		}
		return consumer.copyInFidesItem(parentItem, FidesWorkSheetManager.getSelectedWorksheet().getCopiedBOMItems());
	}
	
	/**
	 * Returns null when the type or the selected item is null. The selected item's three pi
	 * factors get their responses loaded before BOMUtil builds the new item from it.
	 */
	private BOMFidesItemDTO newInstance(BOMFidesItemType itemType, BOMItemDTO selectedItem) {
		if(selectedItem == null || itemType == null) {
			return null;
		}

		if(selectedItem instanceof BOMFidesItemDTO) {
			BOMFidesItemDTO bomFidesItemDTO = (BOMFidesItemDTO) selectedItem;
			loadPi(bomFidesItemDTO.getPiRuggedising());
			loadPi(bomFidesItemDTO.getPiLF());
			loadPi(bomFidesItemDTO.getPiProcess());
		}

		BOMFidesItemDTO newInstance = BOMUtil.getNewInstance(itemType, selectedItem);
		
		// A KEYBOARD item gets the standard family "misc_ke"; if that lookup fails, an error is
		// shown and the item is returned without it.
		if(itemType.equals(BOMFidesItemType.KEYBOARD)) {
			try {
				newInstance.setFamily(familyConsumer.getStandardFamilyByFamilyCode("misc_ke"));
			} catch (StdApplException e) {
				StdUINotificationManager.showError(logger,
						"Unable to fetch standard family with code : misc_ke", e);
			}
		}

		return newInstance;
	}

	/**
	 * Loads responses only for a persisted pi (non-null id) whose responses are not loaded yet;
	 * failures are logged and the pi is left as is.
	 */
	private void loadPi(PiDTO pi) {
		if (pi != null && pi.getId() != null && pi.getResponses() == null) {
			try {
				piConsumer.loadPiResponses(pi);
			} catch (Exception e) {
				logger.error("Cannot load pi", e);
			}
		}
	}

	/**
	 * The add button is contextual, needs BOM_U and an item that may have children, and opens a
	 * popup of child types.
	 */
	private void activateCustomAddButton() {
		StdUIButtonDescriptor buttonDescriptor = StdUIButtonDescriptor.fromIcon(StdSpringUtil.getMessage("BOM_FIDES_ITEM_ADD"), //$NON-NLS-1$
				"ADD");
		buttonDescriptor.onCLick(this::openTypeDialog);
		StdUIActionDescriptor<BOMItemDTO, StdUITreePanel<BOMItemDTO>> actionDescriptor = StdUIActionDescriptor.newContextual(buttonDescriptor);
		actionDescriptor.restrict("BOM_U"); //$NON-NLS-1$
		actionDescriptor.condition(BOMUtil::isChildrenAllowed);
		addAction(actionDescriptor);
	}

	/**
	 * Acts only when exactly one item is selected. Each allowed child type becomes a menu entry
	 * that creates the new item and opens its edit dialog.
	 */
	private void openTypeDialog(StdUIComponent sourceComponent) {
		List<BOMItemDTO> selectedItems = getSelectedItems();
		if(selectedItems.size() == 1) {
			BOMItemDTO selectedItem = selectedItems.get(0);
			List<BOMFidesItemType>  types = BOMUtil.getAvailableChildrenTypes(selectedItem);

			StdUIMenuDescriptor menuDescriptor = new StdUIMenuDescriptor();
			for(BOMFidesItemType type : types) {
				StdUIMenuItemDescriptor menuItemDescriptor = (StdUIMenuItemDescriptor) new StdUIMenuItemDescriptor(type.name(), type.toString())
						.withAction(() -> {
							BOMFidesItemDTO newEntity = newInstance(type, selectedItem);
							StdUIEntityDialog<BOMItemDTO> formDialog = getEntityDialog(sourceComponent, newEntity);
							formDialog.setEntity(newEntity);
							formDialog.open();
						})
						.withIcon(getIcon(type));
				menuDescriptor.addMenuItem(menuItemDescriptor);
			}
			
			StdUIPopupMenu popupMenu = (StdUIPopupMenu) StdSpringUtil.getBeanInstance("uiPopupMenu"); //$NON-NLS-1$
			popupMenu.setDescriptor(menuDescriptor);
			popupMenu.open(sourceComponent);
		}
	}
	
	/**
	 * A product always gets the cached product dialog, which saves through saveProduct. Any other
	 * item gets a new BOMItemDialogProxy built from the first selected item rather than the item
	 * argument, with refreshUI as callback. That proxy is registered with the worksheet manager.
	 */
	private StdUIEntityDialog getEntityDialog(StdUIComponent sourceComponent, BOMItemDTO item) {
		if(item instanceof ProductDTO) {
			if(productDialog == null) {
				ProductFormFactory productFormFactory = new ProductFormFactory();
				StdUIEntityFormDialogProxy<ProductDTO> productDialogProxy = new StdUIEntityFormDialogProxy<>(sourceComponent, StdSpringUtil.getMessage("PRODUCT_FORM"), productFormFactory,
						(StdAction & Serializable) item2 -> saveProduct((ProductDTO) item2));
				productDialog = productDialogProxy.getInstance();
			}
			
			return productDialog;
		} else {
			BOMItemDTO selectedEntity = getSelectedItems().stream()
					.findFirst()
					.orElse(null);

			BOMItemDialogProxy bomItemDialogProxy = new BOMItemDialogProxy(sourceComponent, selectedEntity, this::refreshUI);
			bomItemDialogProxy.getInstance();
			FidesWorkSheetManager.registerBOMItemDialog(bomItemDialogProxy);
			return bomItemDialogProxy;
		}
	}
	
	/**
	 * Saves the product through the consumer and reloads the tree before returning the saved
	 * entity.
	 */
	private ProductDTO saveProduct(ProductDTO entity) throws Exception {
		ProductDTO savedEntity = consumer.saveProduct(entity);
		this.refreshUI();
		return savedEntity;
	}
	
	/**
	 * Only Fides items are deleted; any other kind is a no-op. Null is returned because the action
	 * type is Void.
	 */
	private Void deleteBOMItem(BOMItemDTO bomItem) throws Exception {
		if(bomItem instanceof BOMFidesItemDTO) {
			BOMFidesItemDTO bomFidesItem = (BOMFidesItemDTO) bomItem;
			consumer.deleteFidesItem(bomFidesItem);
		}
		
		return null;
	}

	/**
	 * Returns the icon key: "PRODUCT" for a product, the type's key for a Fides item, and null for
	 * anything else.
	 */
	public String getIcon(BOMItemDTO bomItemDTO) {
		if(bomItemDTO instanceof ProductDTO) {
			return "PRODUCT";
		}
		else if(bomItemDTO instanceof BOMFidesItemDTO) {
			return getIcon(((BOMFidesItemDTO)bomItemDTO).getType());
		}
		
		return null;
	}

	/**
	 * KEYBOARD_COMPONENT shares the COMPONENT icon and HYBRID_MCM maps to "HMC". Any type not
	 * listed throws an IncompatibleClassChangeError.
	 */
	public String getIcon(BOMFidesItemType type) {
		switch (type) {
			case SYSTEM:
				return "SYSTEM";
			case SUB_SYSTEM:
				return "SUB_SYSTEM";
			case EQUIPMENT:
				return "EQUIPMENT";
			case SUB_ASSEMBLY:
				return "SUB_ASSEMBLY";
			case KEYBOARD_COMPONENT:
			case COMPONENT:
				return "COMPONENT";
			case COTS:
				return "COTS";
			case FUNCTION:
				return "FUNCTION";
			case PART_COUNT:
				return "PART_COUNT";
			case PART:
				return "PART";
			case KEYBOARD:
				return "KEYBOARD";
			case HYBRID_MCM:
				return "HMC";
			case CAVITY:
				return "CAVITY";
			default:
				throw new IncompatibleClassChangeError();
		}
	}

	@Override
	public void refreshUI() {
		// The worksheet's selection and expansion are copied into new lists before the reload, so
		// the restore uses the state from before it. Restoring is skipped while the linked table
		// panel is itself refreshing.
		isRefreshing = true;
		try {
			List<BOMItemDTO> selectedBomItems = new ArrayList<>(FidesWorkSheetManager.getSelectedWorksheet().getSelectedBOMItems());
			List<BOMItemDTO> expandedPaths = new ArrayList<>(FidesWorkSheetManager.getSelectedWorksheet().getExpandedBOMItems());
			super.refreshUI();
			if (!bomItemTablePanel.isRefreshing()) {
				setExpandedItems(expandedPaths);

				setSelectedItems(selectedBomItems);
			}
		}
		finally {
			// Resetting in finally keeps the flag from staying true when the reload throws.
			isRefreshing = false;
		}
	}

	/* --------------------- get-set --------------------- */
	public void setBomItemTablePanel(final BOMFidesItemTablePanelProxy bomItemTablePanel) {
		this.bomItemTablePanel = bomItemTablePanel;
	}

	public String getFilterValue() {
		return filterValue;
	}

	public boolean isRefreshing() {
		return isRefreshing;
	}

	/**
	 * Lets other panels raise or clear the flag outside refreshUI.
	 */
	public void setRefreshing(final boolean isRefreshing) {
		this.isRefreshing = isRefreshing;
	}
}
