/*
 * Shows the laws of a selected custom family in a table with add and delete actions. Rows come
 * from LawConsumer for selectedFamily and are wrapped in LawItem. The add action opens a form
 * dialog built on first use, whose save action turns the item into a LawDTO, saves it and
 * refreshes the table. setSelectedFamily must run before rows are fetched or added, since both
 * fetching and newLaw read selectedFamily.
 */
package eu.renrero.fides.ui.family;

import com.obtabex.oneui.action.StdAction;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.dataprovider.StdUIDataProvider;
import com.obtabex.oneui.dialog.StdUIEntityDialog;
import com.obtabex.oneui.dialog.StdUIEntityFormDialog;
import com.obtabex.oneui.dialog.StdUIEntityFormDialogProxy;
import com.obtabex.oneui.table.StdUITablePanel;
import com.obtabex.oneui.table.StdUITablePanelProxy;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.oneui.table.descriptor.StdUITableColumnDescriptor;
import com.obtabex.oneui.table.descriptor.StdUITableProviderColumnDescriptor;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.consumer.LawConsumer;
import eu.renrero.fides.model.family.CustomFamilyDTO;
import eu.renrero.fides.model.law.LawArrheniusDTO;
import eu.renrero.fides.model.law.LawBasquinDTO;
import eu.renrero.fides.model.law.LawChemicalDTO;
import eu.renrero.fides.model.law.LawCoffinMansonDTO;
import eu.renrero.fides.model.law.LawDTO;
import eu.renrero.fides.model.law.LawElectricalDTO;
import eu.renrero.fides.model.law.LawEyringDTO;
import eu.renrero.fides.model.law.LawItem;
import eu.renrero.fides.model.law.LawNorrisLandzbergDTO;
import eu.renrero.fides.model.law.LawPeckDTO;

import java.io.Serializable;
import java.util.List;

public class LawEditTablePanelProxy extends StdUITablePanelProxy<LawItem> {


    private CustomFamilyDTO selectedFamily;
    private StdUIEntityFormDialog<LawItem> formDialog;
    private LawEditFormFactory formFactory;
    
    private final transient LawConsumer consumer = (LawConsumer) StdSpringUtil.getBean("lawConsumer");


    protected LawEditTablePanelProxy() {
        super(LawItem.class);
    }

    @Override
    protected void setupInstance(final StdUITablePanel<LawItem> newInstance) {
        super.setupInstance(newInstance);
        addActionSeparator();
        // The add button takes its dialog from getFormDialog and the blank item to edit from
        // newLaw.
        activateAddButton("FAM_U", "CUSTOM_FAMILY_ADD", this::getFormDialog, this::newLaw, null);
        activateDeleteButton("FAM_D", true, (StdAction<LawItem, Void> & Serializable) item -> deleteLaw(item), null);

    }

    /**
     * Calls the consumer only when the item wraps a stored law; for other items nothing is
     * deleted. It returns null because the action's result type is Void.
     */
    private Void deleteLaw(LawItem law) throws StdApplException {
        if (law.getAssociatedLaw() != null) {
            consumer.deleteLaw(law.getAssociatedLaw());
        }
        return null;
    }

    /**
     * New items are tied to the family selected at the moment the add button is used.
     */
    private LawItem newLaw() {
        return new LawItem(this.selectedFamily);
    }


    /**
     * Built on the first call, with that call's source component; later calls return the same
     * dialog. The dialog's save action is saveLaw.
     */
    private StdUIEntityDialog<LawItem> getFormDialog(StdUIComponent sourceComponent) {

        if (this.formDialog == null && this.formFactory == null) {

            this.formFactory = new LawEditFormFactory();
            StdUIEntityFormDialogProxy<LawItem> uiEntityFormDialogProxy = new StdUIEntityFormDialogProxy<>(sourceComponent, StdSpringUtil.getMessage("LAW_ADD"), formFactory, (StdAction<LawItem, LawItem> & Serializable) item -> saveLaw(item));
            formDialog = uiEntityFormDialogProxy.getInstance();
            this.formDialog.setDialogSize(750, 300);
        }
        return formDialog;
    }


    /**
     * For an item that wraps a stored law, only the key, custom flag, family id and lambda0 are
     * copied onto that DTO, so its other fields are kept. For a new item, the DTO subtype is
     * chosen by the law class of its key, and the switch must cover every class to compile. The
     * result wraps the DTO that the consumer returns.
     */
    private LawItem saveLaw(LawItem lawItem) throws StdApplException {
        LawDTO lawDTO = lawItem.getAssociatedLaw();

        if (lawItem.getAssociatedLaw() != null) {
            lawDTO.setLawKey(lawItem.getLawKey());
            lawDTO.setIsCustom(lawItem.getIsCustom());
            lawDTO.setFamilyId(lawItem.getFamilyId());
            lawDTO.setLambda0(lawItem.getLambda0());
        } else {

            lawDTO = switch (lawItem.getLawKey().getLawClass()) {
                case ARRHENIUS -> new LawArrheniusDTO();
                case NORRIS_LANDZBERG -> new LawNorrisLandzbergDTO();
                case COFFIN_MANSON -> new LawCoffinMansonDTO();
                case BASQUIN -> new LawBasquinDTO();
                case PECK -> new LawPeckDTO();
                case EYRING -> new LawEyringDTO();
                case CHEMISTRY -> new LawChemicalDTO();
                case ELECTRIC -> new LawElectricalDTO();
            };
            lawDTO.setLambda0(lawItem.getLambda0());
            lawDTO.setLawKey(lawItem.getLawKey());
            lawDTO.setIsCustom(lawItem.getIsCustom());
            lawDTO.setFamilyId(lawItem.getFamilyId());
        }

        // The table is refreshed only after the save returns; if the consumer throws, the
        // exception reaches the dialog and no refresh happens.
        LawItem item = new LawItem(this.consumer.saveLaw(lawDTO));
        this.refreshUI();
        return item;
    }

    protected void setupColumns(final List<StdUITableColumnDescriptor<LawItem, ?>> columnDescriptors) {
        columnDescriptors.add(new StdUITableProviderColumnDescriptor("lawType",
                (StdValueProvider<LawItem, LawType>) (Serializable &StdValueProvider<LawItem, LawType>) (LawItem item) -> getLawType(item), LawType.class, "LAW_TYPE", false));
        columnDescriptors.add(new StdUITableProviderColumnDescriptor("lawNameKey",
                (StdValueProvider<LawItem, String>) (Serializable & StdValueProvider<LawItem, String>) (LawItem item) -> item.getLawName(), String.class, "LAW_NAME", false));
    }


    /**
     * The type is read from the law key, so every row needs a non-null key.
     */
    private LawType getLawType(LawItem law) {
        return law.getLawKey().getLawType();

    }

    /**
     * Wraps each LawDTO for selectedFamily in a LawItem. Stream.toList returns an unmodifiable
     * list.
     */
    private List<LawItem> fetchListItem() throws StdApplException {
        List<LawDTO> originalLaws = consumer.getAllLawsByFamilyId(this.selectedFamily);
        List<LawItem>  laws = originalLaws.stream().map(LawItem::new).toList();
        return laws;


    }


    @Override
    protected StdUIDataProvider<LawItem> setupDataProvider() {
        // Rows come from fetchListItem, which reads selectedFamily at the time it is called.
        return StdUIDataProvider.fromList(this::fetchListItem);
    }

    /**
     * Only stores the family; the caller has to refresh the table for its rows to change.
     */
    public void setSelectedFamily(final CustomFamilyDTO selectedFamily) {
        this.selectedFamily = selectedFamily;
    }

}
