/*
 * Shows and saves the selected law inside a vertical panel. setSelectedLaw picks a form factory
 * from the law's class and wraps it in a form panel proxy bound to the law DTO. The panel's save
 * action sends the DTO through the shared LawConsumer and then runs the refreshTab callback
 * supplied by the owner.
 */
package eu.renrero.fides.ui.family.law;

import com.obtabex.oneui.StdUIProxy;
import com.obtabex.oneui.action.StdAction;
import com.obtabex.oneui.form.StdUIFormPanel;
import com.obtabex.oneui.form.StdUIFormPanelProxy;
import com.obtabex.oneui.panel.StdUIVerticalPanel;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.consumer.LawConsumer;
import eu.renrero.fides.model.law.LawDTO;
import eu.renrero.fides.model.law.LawItem;

import java.io.Serializable;

public class LawEditPanelProxy extends StdUIProxy<StdUIVerticalPanel> {

    private StdUIFormPanelProxy lawFormPanelProxy;

    /**
     * Looked up once from Spring when the class loads, and shared by every instance.
     */
    private static final LawConsumer lawConsumer = (LawConsumer) StdSpringUtil.getBean("lawConsumer");

    private Runnable refreshTab;

    public LawEditPanelProxy(Runnable refreshTab){
        super("uiVerticalPanel");
        this.refreshTab = refreshTab;
    }

    @Override
    protected void setupInstance(StdUIVerticalPanel newInstance) {
        newInstance.setWidthFull();
    }

    public void setSelectedLaw(LawItem item) {
        // The old form is removed on every call, so a null item leaves the panel empty.
        getInstance().removeAll();
        if(item!=null) {

            // As a switch expression with no default, this compiles only while these eight cases
            // cover every LawClass constant.
            lawFormPanelProxy = switch (item.getLawClass()) {
                case ARRHENIUS -> getPanel(new ArrheniusLawFormFactory());
                case NORRIS_LANDZBERG -> getPanel(new NorrisLawFormFactory());
                case COFFIN_MANSON -> getPanel(new CoffinLawFormFactory());
                case BASQUIN -> getPanel(new BasquinLawFormFactory());
                case PECK -> getPanel(new PeckLawFormFactory());
                case EYRING -> getPanel(new EyringLawFormFactory());
                case CHEMISTRY -> getPanel(new ChemistryLawFormFactory());
                case ELECTRIC -> getPanel(new ElectricalLawFormFactory());
            };

            lawFormPanelProxy.setEntity(item.getAssociatedLaw());
            this.getInstance().add(lawFormPanelProxy, true);
        }
        refreshUI();
    }

    private <Y extends LawDTO> StdUIFormPanelProxy<Y> getPanel(LawFormFactory<Y> factory) {
        // The intersection cast makes the lambda serializable. It saves through saveLaw and
        // returns null.
        StdUIFormPanelProxy<Y> panel = new StdUIFormPanelProxy<>(factory, (StdAction<Y, Y> & Serializable) entity -> {
            saveLaw((LawDTO) entity);
            return null;
        }) {
            @Override
            protected void setupInstance(StdUIFormPanel<Y> newInstance) {
                super.setupInstance(newInstance);
                activateSaveButton("FAM_U", "SAVE");
            }
        };
        return panel;
    }

    public <Y extends LawDTO> Y saveLaw(Y law)throws StdApplException {
        Y saveLaw = (Y)lawConsumer.saveLaw(law);
        // Runs only after a successful save. If lawConsumer throws, the tab is not refreshed.
        refreshTab.run();
        return saveLaw;
    }

    @Override
    public void refreshUI() {
        // no form panel exists until a law has been selected
        if (lawFormPanelProxy != null) {
            lawFormPanelProxy.refreshUI();
        }
        super.refreshUI();
    }
}
