/*
 * Lays out the DocumentDTO form as a list of single attribute fields, each tied to a DocumentDTO
 * property name, a value type and a message key for its label. Only the author is set as editable;
 * name, dates, software and the two version fields are read-only. The two boolean options keep the
 * descriptor's default edit state.
 */
package eu.renrero.fides.ui.document;

import com.obtabex.oneui.form.StdUIFormDisplayMode;
import com.obtabex.oneui.form.StdUIFormFactory;
import com.obtabex.oneui.form.descriptor.StdUIFormAttributeFieldDescriptor;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;
import com.obtabex.utils.date.StdDate;

import eu.renrero.fides.model.DocumentDTO;

import java.util.List;

public class DocumentFormFactory extends StdUIFormFactory<DocumentDTO> {

	public DocumentFormFactory() {
		// LIST display mode; the trailing 1 is passed through to the base factory as it stands.
		super(DocumentDTO.class, StdUIFormDisplayMode.LIST, 1);
	}

	@Override
	public void setupFormFields(List<StdUIFormFieldDescriptor<DocumentDTO, ?>> fieldDescriptors) {

		// The attribute strings must match DocumentDTO property names and the value classes their
		// types, so renaming a DTO property means changing the string here too.
		fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor(DocumentDTO.class, "author", String.class, "DOCUMENT_AUTHOR").readOnly(false));
		fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor(DocumentDTO.class, "name", String.class, "DOCUMENT_NAME").readOnly(true));
		fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor(DocumentDTO.class, "creationDate", StdDate.class, "DOCUMENT_CREATION_DATE").readOnly(true));
		fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor(DocumentDTO.class, "modificationDate", StdDate.class, "DOCUMENT_MODIFICATION_DATE").readOnly(true));
		fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor(DocumentDTO.class, "software", String.class, "DOCUMENT_SOFTWARE").readOnly(true));
		fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor(DocumentDTO.class, "fidesVersion", String.class, "DOCUMENT_FIDES_VERSION").readOnly(true));
		fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor(DocumentDTO.class, "openFidesVersion", String.class, "DOCUMENT_OPEN_FIDES_VERSION").readOnly(true));
		// No readOnly call here, so these two fields take whatever edit state the descriptor uses
		// by default.
		fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor(DocumentDTO.class, "saveResultDetails", Boolean.class, "DOCUMENT_SAVE_DETAILS"));
      fieldDescriptors.add(new StdUIFormAttributeFieldDescriptor(DocumentDTO.class, "enableCustomFamilies", Boolean.class, "DOCUMENT_INCLUDE_CUSTOM_FAMILIES"));

	}

}
