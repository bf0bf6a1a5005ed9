/*
 * Builds a product form with a name field and a multi-line description field.
 */
package eu.renrero.fides.ui.bom.form;

import com.obtabex.oneui.form.StdUIFormDisplayMode;
import com.obtabex.oneui.form.StdUIFormFactory;
import com.obtabex.oneui.form.descriptor.StdUIFormAttributeFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;

import eu.renrero.fides.model.bom.ProductDTO;

import java.util.List;

public class ProductFormFactory extends StdUIFormFactory<ProductDTO> {

    public ProductFormFactory(){
        // Passes 1 where the BOM item form passes 6, and no field here sets a column span.
        super(ProductDTO.class, StdUIFormDisplayMode.FORM, 1);
    }

    @Override
    public void setupFormFields(List<StdUIFormFieldDescriptor<ProductDTO, ?>> fieldDescriptors) {
        // Name sets no required or validator option, so the descriptor defaults apply.
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(ProductDTO.class, "name", String.class, "PRODUCT_NAME"));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(ProductDTO.class, "description", String.class, "PRODUCT_DESCRIPTION").withTextArea());
    }
}
