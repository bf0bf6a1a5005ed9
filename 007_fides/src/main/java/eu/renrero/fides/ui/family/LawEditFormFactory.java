/*
 * Defines the form used to add or edit a LawItem: law type, law class and law name, each bound
 * through a getter and setter pair on LawItem. LawEditTablePanelProxy uses it inside its add
 * dialog.
 */
package eu.renrero.fides.ui.family;

import com.obtabex.oneui.form.StdUIFormDisplayMode;
import com.obtabex.oneui.form.StdUIFormFactory;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormProviderFieldDescriptor;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.model.law.LawItem;

import java.util.List;

public class LawEditFormFactory extends StdUIFormFactory<LawItem> {

    public LawEditFormFactory() {
        super(LawItem.class, StdUIFormDisplayMode.LIST, 1);
    }


    @Override
    public void setupFormFields(List<StdUIFormFieldDescriptor<LawItem, ?>> fieldDescriptors) {
            fieldDescriptors.add(new StdUIFormProviderFieldDescriptor<>("lawType", LawType.class, "LAW_TYPE", LawItem::getLawType, LawItem::setLawType, true));
            fieldDescriptors.add(new StdUIFormProviderFieldDescriptor<>("lawClass", LawClass.class, "LAW_CLASS", LawItem::getLawClass, LawItem::setLawClass, true));
            // The field id is lawNameKey, but it reads and writes the item through getLawName and
            // setLawName.
            fieldDescriptors.add(new StdUIFormProviderFieldDescriptor<>("lawNameKey", String.class, "LAW_NAME", LawItem::getLawName, LawItem::setLawName, false));
    }
}
