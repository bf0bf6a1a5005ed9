/*
 * Base form factory for law DTOs. It builds a FORM-mode form and puts four fields shared by all
 * the subclasses into the descriptor list, which each subclass then extends with its own
 * attributes after calling this method.
 */
package eu.renrero.fides.ui.family.law;

import com.obtabex.oneui.form.StdUIFormDisplayMode;
import com.obtabex.oneui.form.StdUIFormFactory;
import com.obtabex.oneui.form.descriptor.StdUIFormAttributeFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormProviderFieldDescriptor;

import eu.renrero.fides.constants.LawClass;
import eu.renrero.fides.constants.LawType;
import eu.renrero.fides.item.FidesExpression;
import eu.renrero.fides.model.law.LawDTO;

import java.util.List;

public abstract class LawFormFactory<T extends LawDTO> extends StdUIFormFactory<T> {
    public LawFormFactory(Class<T> entityClass) {
        super(entityClass, StdUIFormDisplayMode.FORM, 2);
    }

    public void setupFormFields(List<StdUIFormFieldDescriptor<T, ?>> fieldDescriptors) {
        // lawClass is read-only because LawEditPanelProxy chose the form subclass from this value.
        fieldDescriptors.add(new StdUIFormProviderFieldDescriptor<T, LawClass>("lawClass", LawClass.class, "LAW_CLASS", LawDTO::getLawClass, LawDTO::setLawClass, false).withColSpan(2).readOnly(true));
        fieldDescriptors.add(new StdUIFormProviderFieldDescriptor<>("lawType", LawType.class, "LAW_TYPE", LawDTO::getLawType, LawDTO::setLawType, true));
        fieldDescriptors.add(new StdUIFormProviderFieldDescriptor<>("lawNameKey", String.class, "LAW_NAME", LawDTO::getLawName, LawDTO::setLawName, false));
        // getEntityClass() supplies the concrete DTO class, since T itself is erased at runtime.
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(getEntityClass(), "lambda0", FidesExpression.class, "LAW_LAMBDA_0").withColSpan(2));
    }

}
