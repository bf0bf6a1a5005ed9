/*
 * Form panel for editing a custom family: it uses the edition-layout factory and activates a save
 * button that runs the given save action.
 */
package eu.renrero.fides.ui.family;

import com.obtabex.oneui.action.StdAction;
import com.obtabex.oneui.form.StdUIFormPanel;
import com.obtabex.oneui.form.StdUIFormPanelProxy;

import eu.renrero.fides.model.family.CustomFamilyDTO;

public class CustomFamilyFormPanelProxy extends StdUIFormPanelProxy<CustomFamilyDTO> {

    public CustomFamilyFormPanelProxy(StdAction<CustomFamilyDTO, CustomFamilyDTO> saveAction) {
        super(new CustomFamilyFormFactory(true), saveAction);
    }

    @Override
    protected void setupInstance(StdUIFormPanel<CustomFamilyDTO> newInstance) {
        super.setupInstance(newInstance);
        activateSaveButton("FAM_U", "SAVE");
    }
}
