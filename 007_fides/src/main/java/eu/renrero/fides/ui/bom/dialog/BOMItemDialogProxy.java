/*
 * Non-modal dialog for creating or editing a BOM Fides item. setupContent builds a vertical panel
 * with a header holding a read-only type field and a display-mode toggle. Below the header sits
 * one BOMFidesItemDialogPanelProxy per item type; panels are created on first use and afterwards
 * only hidden or shown. setEntity rebuilds the toggle buttons allowed for the item's type,
 * disables some when the item has children, selects the item's current mode and forwards the item
 * to the visible panel. isUserAction keeps the toggle's listener from reloading the panel while
 * setEntity sets the value itself. Saving is delegated to the visible panel.
 */
package eu.renrero.fides.ui.bom.dialog;

import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.component.StdUITextField;
import com.obtabex.oneui.component.StdUIToggleButtonField;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.dialog.StdUIEntityDialogProxy;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.panel.StdUIHorizontalPanel;
import com.obtabex.oneui.panel.StdUIVerticalPanel;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.BOMUtil;
import eu.renrero.fides.constants.BOMFidesItemDisplayMode;
import eu.renrero.fides.constants.BOMFidesItemType;
import eu.renrero.fides.consumer.BOMItemConsumer;
import eu.renrero.fides.model.bom.BOMFidesItemDTO;
import eu.renrero.fides.model.bom.BOMItemDTO;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

/**
 * La classe BOMItemDialogProxy permet de gérer les BOMs Fides (create/update)<br>
 * <br>
 * Le dialogue contient :<br>
 * <li>Un panneau supérieur contenant le type d'item, et un selecteur modes de visualisation</li>
 * <li>Un panneau principal qui sera supprimé / changé selon le type d'item</li>
 *
 *
 */
public class BOMItemDialogProxy extends StdUIEntityDialogProxy<BOMFidesItemDTO> {

	private static final StdLogger	logger	= StdLogger.get(BOMItemDialogProxy.class);
	/**
	 * Tree selection given at construction; it is used to build a fresh item when refreshDialog
	 * switches to a different type.
	 */
	private final BOMItemDTO		treeSelectedEntity;

	private StdUIVerticalPanel		mainPanel;
	private BOMFidesItemDialogPanelProxy		currentDialogPanel;
	/**
	 * One panel per item type, kept after creation, so switching back to a type reuses its panel.
	 */
	private final Map<BOMFidesItemType, BOMFidesItemDialogPanelProxy>	dialogPanelMap;

	private StdUITextField			typeField;
	private StdUIToggleButtonField<BOMFidesItemDisplayMode> displayModeField;

	private BOMItemConsumer			itemConsumer	= StdSpringUtil.getBean(BOMItemConsumer.class);

	/**
	 * False only while setEntity fills the toggle, so changes it makes are not treated as user
	 * choices.
	 */
	private boolean					isUserAction	= true;

	public BOMItemDialogProxy(StdUIComponent pSourceComponent, BOMItemDTO pTreeSelectedEntity, Runnable pOnClose) {

		super(pSourceComponent, BOMFidesItemDTO.class, StdSpringUtil.getMessage("BOM_FIDES_ITEM_FORM"));

		treeSelectedEntity = pTreeSelectedEntity;
		dialogPanelMap = new EnumMap<>(BOMFidesItemType.class);

		setModal(false);

		addCloseListener(e -> pOnClose.run());

	}

	/**
	 * Creates typeField and displayModeField, so it must run before setEntity.
	 */
	protected StdUIComponent setupContent() {

		setDialogSize(1200, 750);

		mainPanel = (StdUIVerticalPanel) StdSpringUtil.getBeanInstance("uiVerticalPanel");
		mainPanel.setSpacing(true);
		mainPanel.setSizeFull();

		final StdUIHorizontalPanel headerPanel = (StdUIHorizontalPanel) StdSpringUtil.getBeanInstance("uiHorizontalPanel");
		headerPanel.setWidthFull();

		typeField = (StdUITextField) StdSpringUtil.getBeanInstance("uiTextField");
		typeField.setReadOnly(true);
		headerPanel.add(typeField, false);

		headerPanel.add((StdUIComponent) StdSpringUtil.getBeanInstance("uiSpace", StdUIOrientation.HORIZONTAL, null), true);

		displayModeField = (StdUIToggleButtonField<BOMFidesItemDisplayMode>) StdSpringUtil.getBeanInstance("uiToggleButtonField", BOMFidesItemDisplayMode.class);
		displayModeField.addValueChangeListener((StdUIValueChangeListener & Serializable) (e -> {

			// A user choice is stored on the visible panel, and reloadPanel then resets the item
			// for that mode.
			if (isUserAction && currentDialogPanel != null) {

				currentDialogPanel.setItemDisplayMode((BOMFidesItemDisplayMode) e.getValue());
				currentDialogPanel.reloadPanel();
			}
		}));
		headerPanel.add(displayModeField, false);
		mainPanel.add(headerPanel, false);

		return mainPanel;
	}

	@Override
	public void setEntity(BOMFidesItemDTO pEntity) {

		super.setEntity(pEntity);

		isUserAction = false;

		final BOMFidesItemType itemType = pEntity.getType();

		typeField.setValue(itemType.toString());

		// Mise à jour de la liste des modes d'affichage (toggle-buttons)
		displayModeField.removeAll();

		if (itemType.isDefineContainer()) {

			displayModeField.addToggleButton(StdUIButtonDescriptor.fromLabel(StdSpringUtil.getMessage("BOM_FIDES_ITEM_DISPLAY_MODE_CONTAINER")), BOMFidesItemDisplayMode.CONTAINER);
		}

		// If the lookup fails, the error is logged and hasChildren stays false, so no button is
		// disabled.
		boolean hasChildren = false;
		try {

			hasChildren = itemConsumer.hasChildItems(pEntity);
		}
		catch (StdApplException e) {

			logger.error("An error occured when fetching children for item :  " + pEntity, e);
		}

		if (itemType.isDefineComputedLambda()) {

			StdUIButtonDescriptor buttonDescriptor = StdUIButtonDescriptor.fromLabel(StdSpringUtil.getMessage("BOM_FIDES_ITEM_DISPLAY_MODE_COMPUTED_LAMBDA"));
			// Computed lambda is disabled only for a SUB_ASSEMBLY that has children, while
			// provided lambda below is disabled for any item with children.
			if (hasChildren && pEntity.getType().equals(BOMFidesItemType.SUB_ASSEMBLY)) {

					buttonDescriptor.isEnabled(false);
					buttonDescriptor.withTooltip(StdSpringUtil.getMessage("BOM_FIDES_ITEM_DISPLAY_MODE_COMPUTED_LAMBDA_DISABLED"));
			}

			displayModeField.addToggleButton(buttonDescriptor, BOMFidesItemDisplayMode.COMPUTED_LAMBDA);
		}

		if (itemType.isDefineProvidedLambda()) {

			final StdUIButtonDescriptor buttonDescriptor = StdUIButtonDescriptor.fromLabel(StdSpringUtil.getMessage("BOM_FIDES_ITEM_DISPLAY_MODE_PROVIDED_LAMBDA"));

			if (hasChildren) {

				buttonDescriptor.isEnabled(false);
				buttonDescriptor.withTooltip(StdSpringUtil.getMessage("BOM_FIDES_ITEM_DISPLAY_MODE_PROVIDED_LAMBDA_DISABLED"));
			}

			displayModeField.addToggleButton(buttonDescriptor, BOMFidesItemDisplayMode.PROVIDED_LAMBDA);
		}

		// Set while isUserAction is still false, so the listener leaves the panel alone.
		displayModeField.setValue(BOMUtil.getItemDisplayMode(pEntity));

		isUserAction = true;

		if (currentDialogPanel != null) {

			// When called from refreshDialog, this is the panel that was just selected.
			currentDialogPanel.setEntity(pEntity);
		}

		refreshUI();

	}

	@Override
	public void refreshUI() {

		super.refreshUI();

		// The first refresh with an entity creates the panel for its type. refreshDialog assigns
		// currentDialogPanel before calling setEntity, so the refreshUI nested inside it skips
		// this branch and does not recurse.
		if (currentDialogPanel == null && getEntity()!=null) {

			refreshDialog(getEntity().getType());
		}

		if (currentDialogPanel != null) {

			currentDialogPanel.refreshUI();
		}
	}

	/**
	 * Hides the visible panel, then takes the panel for the chosen type from the map, creating,
	 * initialising and adding it to mainPanel the first time.
	 */
	public void refreshDialog(BOMFidesItemType pSelectedType) {

		if (currentDialogPanel != null) {

			currentDialogPanel.setVisible(false);
		}

		currentDialogPanel = dialogPanelMap.computeIfAbsent(pSelectedType, pType -> {

			BOMFidesItemDialogPanelProxy dialogPanel = new BOMFidesItemDialogPanelProxy(pType);
			dialogPanel.initUI();
			mainPanel.add(dialogPanel, true);

			return dialogPanel;
		});

		currentDialogPanel.setVisible(true);

		BOMFidesItemDTO currentEntity = getEntity();
		// When the type differs from the current item's type, a new item of that type is built
		// from the tree selection; otherwise the current item is passed through setEntity again to
		// refresh the header and the panel.
		if (currentEntity == null || !currentEntity.getType().equals(pSelectedType)) {

			BOMFidesItemDTO newEntity = BOMUtil.getNewInstance(pSelectedType, treeSelectedEntity);
			setEntity(newEntity);
		}

		else {

			setEntity(currentEntity);
		}
	}

	@Override
	protected BOMFidesItemDTO saveEntity(BOMFidesItemDTO pEntity) throws Exception {

		// Stays null when no panel has been chosen yet, and that null is what is returned.
		BOMFidesItemDTO newEntity = null;

		if (currentDialogPanel != null) {

			newEntity = currentDialogPanel.saveEntity(pEntity);
		}

		return newEntity;
	}

	// Getters/setters
	StdUIToggleButtonField<BOMFidesItemDisplayMode> getDisplayModeField() {

		return displayModeField;
	}

}
