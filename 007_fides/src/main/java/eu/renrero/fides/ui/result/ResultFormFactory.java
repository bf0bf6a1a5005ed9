/*
 * Declares the form for a computation result, in FORM display mode with argument 2. It has four
 * read-only fields, in this order: computed lambda with a FIT suffix, the deviation flag, the last
 * computation date and the up-to-date flag.
 */
package eu.renrero.fides.ui.result;

import com.obtabex.oneui.form.StdUIFormDisplayMode;
import com.obtabex.oneui.form.StdUIFormFactory;
import com.obtabex.oneui.form.descriptor.StdUIFormAttributeFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormProviderFieldDescriptor;
import com.obtabex.spring.number.StdBigDecimal;
import com.obtabex.utils.date.StdDate;

import eu.renrero.fides.model.result.ResultDTO;

import java.util.List;

public class ResultFormFactory extends StdUIFormFactory<ResultDTO> {

    public ResultFormFactory() {
        super(ResultDTO.class, StdUIFormDisplayMode.FORM, 2);
    }

    @Override
    public void setupFormFields(List<StdUIFormFieldDescriptor<ResultDTO, ?>> fieldDescriptors) {
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(ResultDTO.class, "computedLambda", StdBigDecimal.class,
                "RESULT_COMPUTE_LAMBDA").withSuffix("FIT").readOnly(true));
        // Reads through a provider rather than the attribute and shows the negation of
        // getHasDeviation; its setter does nothing, so the field is for display only.
        fieldDescriptors.add(new StdUIFormProviderFieldDescriptor<ResultDTO, Boolean>("hasDeviation", Boolean.class,
                "RESULT_HAS_DEVIATION", item -> !item.getHasDeviation(), (item, value) -> {
        }, false).readOnly(true));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(ResultDTO.class, "lastComputationDate", StdDate.class,
                "RESULT_COMPUTE_DATE").readOnly(true));
        fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor<>(ResultDTO.class, "upToDate", Boolean.class,
                "RESULT_UP_TO_DATE").readOnly(true));
    }
}
