package com.obtabex.desktop.ui.form;

import com.obtabex.desktop.ui.component.StdJSpace;
import com.obtabex.desktop.ui.image.StdSwingIconFactory;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.StdUIFieldFactory;
import com.obtabex.oneui.form.StdUIFormDisplayMode;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;
import com.obtabex.spring.StdSpringUtil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JLabel;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

/**
 * Swing form
 *
 * @param <T> Serializable object bound to this form
 */
@FieldDefaults(level = AccessLevel.PRIVATE)
public abstract class StdJEntityForm<T extends Serializable> extends StdJPanel {

	// Entity class
	@Getter
	Class<T> entityClass;

	// Display mode
	final StdUIFormDisplayMode displayMode;

	// Number of columns
	final int colNbr;

	// Entity
	@Getter
	T entity;

	// Binder
	StdJEntityFormBinder<T> binder;

	// Field descriptors
	final Map<String, StdUIFormFieldDescriptor<T, ?>> fieldDescriptorMap;

	// Fields
	@Getter
	Map<String, StdUIField<?>> fieldMap;

	// User action flag
	@Getter
	@Setter
	boolean isUserAction = true;

	// Position
	int posX = 0;
	/**
	 * Grid cursor for the next cell. In list mode each form column takes two grid cells, label
	 * then field. In columns mode each form column takes one grid cell, with the label row above
	 * the field row.
	 */
	int posY = 0;

	/**
	 * Creates a new form with the given columns number.
	 *
	 * @param entityClass the entity class
	 * @param displayMode the display mode
	 * @param colNbr      the columns number for fields display
	 */
	protected StdJEntityForm(final Class<T> entityClass, final StdUIFormDisplayMode displayMode, final int colNbr) {

		// Entity class
		this.entityClass = entityClass;

		// Display mode
		this.displayMode = displayMode;

		// Column number
		this.colNbr = colNbr;

		// Initializations
		fieldDescriptorMap = new LinkedHashMap<>();
		// Linked maps keep the fields in setup order.
		fieldMap = new LinkedHashMap<>();

		// Binder
		binder = new StdJEntityFormBinder<>();

		// Init
		init();
	}

	/**
	 * Initialize the form
	 */
	public void init() {

		// Field descriptors
		final List<StdUIFormFieldDescriptor<T, ?>> fieldDescriptors = new ArrayList<>();

		// Setup fields
		setupFormFields(fieldDescriptors);

		// Add fields to form
		for (final StdUIFormFieldDescriptor<T, ?> fieldDescriptor : fieldDescriptors) {
			// This also runs from the constructor, before subclass field initializers, so
			// setupFormFields must not rely on subclass instance fields.
			addField(fieldDescriptor);
		}
	}

	/**
	 * Entity setter
	 *
	 * @param entity The entity to set
	 */
	public void setEntity(final T entity) {

		// Entity
		this.entity = entity;

		// Read bean
		isUserAction = false;
		// Listeners can read isUserAction to tell a value set by the binder from a user edit. The
		// finally restores it even if reading the bean throws.
		try {
			binder.readBean(entity);
		} finally {
			isUserAction = true;
		}

	}

	/**
	 * Write fields in entity
	 *
	 * @return the entity
	 * @throws Exception exception
	 */
	public T commit() throws Exception {
		// With a null entity nothing is validated or written, and null is returned.
		binder.writeBean(entity);
		return entity;
	}

	/**
	 * Sets the field to readonly.
	 *
	 * @param readOnly true to make the field readonly
	 */
	public void setReadOnly(final boolean readOnly) {
		for (final StdUIField<?> field : fieldMap.values()) {
			field.setReadOnly(readOnly);
		}
	}

	/**
	 * Setup form fields
	 *
	 * @param fieldDescriptors the field descriptors to add to the list
	 */
	protected abstract void setupFormFields(List<StdUIFormFieldDescriptor<T, ?>> fieldDescriptors);

	/**
	 * Removes all fields and replay the setup method
	 */
	public void resetFields() {

		// Binder
		binder = new StdJEntityFormBinder<>();

		// Field maps
		fieldDescriptorMap.clear();
		// The binder was replaced above, so the old bindings are dropped together with the fields.
		fieldMap.clear();

		// Remove components
		removeAll();

		// Init X & Y
		posX = 0;
		posY = 0;

		// Recreate fields
		init();
	}

	/**
	 * Adds a field to the form and binds it
	 *
	 * @param <Y>             field value type
	 * @param fieldDescriptor the field descriptor
	 */
	private <Y extends Serializable> void addField(final StdUIFormFieldDescriptor<T, Y> fieldDescriptor) {

		// Field name
		final String fieldName = fieldDescriptor.getName();

		// Field label
		String fieldLabel = StdSpringUtil.getMessage(fieldDescriptor.getLabelKey());

		// Category
		if (fieldDescriptor.isCategory()) {
			// Adds the category to form
			addCategoryToForm(new StdJFormCategory(fieldLabel));

		} else {

			// Required ?
			if (fieldDescriptor.isRequired()) {
				if (fieldLabel.endsWith("</html>")) {
					// This inserts the red star before every closing html tag in the label.
					fieldLabel = fieldLabel.replace("</html>", " <span style='color:red'>*</span></html>");
				} else {
					// For example, Name becomes <html>Name <span
					// style='color:red'>*</span></html>.
					fieldLabel = "<html>" + fieldLabel + " <span style='color:red'>*</span></html>";
				}
			}

			// Field type
			final Class<Y> fieldType = fieldDescriptor.getType();

			// Field param
			final Object fieldParam = fieldDescriptor.getFieldParam();

			// Field
			StdUIField<Y> field = null;

			// With param
			if (fieldParam != null) {
				field = StdUIFieldFactory.getField(fieldDescriptor, fieldName, fieldType, fieldParam);
			}
			// Without param
			else {
				// The factory may return null. Such a field is neither laid out nor bound, but its
				// descriptor is still recorded.
				field = StdUIFieldFactory.getField(fieldDescriptor, fieldName, fieldType);
			}

			// Skip if field is null
			if (field != null) {

				// Read only flag
				field.setReadOnly(fieldDescriptor.isReadOnly());

				// Icon
				Icon icon = null;
				if (fieldDescriptor.getIconKey() != null) {
					icon = StdSwingIconFactory.getIcon(fieldDescriptor.getIconKey());
				}

				// Label provider
				if (fieldDescriptor.getLabelProvider() != null) {
					field.setLabelProvider(fieldDescriptor.getLabelProvider());
				}

				// Tooltip provider
				if (fieldDescriptor.getTooltipProvider() != null) {
					field.setTooltipProvider(fieldDescriptor.getTooltipProvider());
				}

				// Suffix
				field.setSuffix(fieldDescriptor.getSuffix());

				// Col span
				final int colSpan = fieldDescriptor.getColSpan();

				// Add to form
				addFieldToForm(field, fieldName, fieldLabel, fieldDescriptor.getLabelTootip(), icon, colSpan);

				// Value change listener
				if (fieldDescriptor.getValueChangeListener() != null) {
					field.addValueChangeListener(fieldDescriptor.getValueChangeListener());
				}

				// Binding
				StdJEntityFormBinderBuilder<T, Y> bindingBuilder = binder.forField(fieldName, field);

				// Required
				if (fieldDescriptor.isRequired()) {
					// Required and validator settings must be set before bind, since bind returns
					// nothing to chain on.
					bindingBuilder = bindingBuilder.asRequired();
				}

				// Validator
				if (fieldDescriptor.getValidator() != null) {
					bindingBuilder = bindingBuilder.withValidator(fieldDescriptor.getValidator());
				}

				// Binding
				if (fieldDescriptor.isFromProvider()) {
					// Provider fields use the descriptor's getter and setter instead of reflection
					// on the field name.
					bindingBuilder.bind(fieldName,
							tmpEntity -> fieldDescriptor.getGetter().apply(tmpEntity),
							(tmpEntity, value) -> fieldDescriptor.getSetter().accept(tmpEntity, value));

				} else {
					bindingBuilder.bind(fieldName);
				}
			}
		}

		// Add to map
		fieldDescriptorMap.put(fieldName, fieldDescriptor);
	}

	/**
	 * Adds a category to the form
	 *
	 * @param formCategory the category to add
	 */
	private void addCategoryToForm(final StdJFormCategory formCategory) {

		// Col span
		final int colSpan;

		// List mode ?
		if (displayMode.equals(StdUIFormDisplayMode.LIST)) {
			posX = 0;
			posY++;
			// In list mode a category takes one row and spans both cells of every column. For
			// example, colNbr 3 gives 6 cells.
			colSpan = 2 * colNbr;
		}
		// Columns mode
		else {
			posX = 0;
			// In columns mode the category steps two rows, because each field row pairs a label
			// row with a field row.
			posY += 2;
			colSpan = colNbr;
		}

		// Add category
		this.add(formCategory, new StdJGBC(posX, posY).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL).setGridWidth(colSpan).setInsets(5, 0, 10, 0));

		// Next field starts on a new row
		posX = colSpan;
	}

	/**
	 * Adds field to form
	 *
	 * @param field       field to add
	 * @param fieldName   field name
	 * @param labelText   label text
	 * @param labelTooltip label tooltip
	 * @param icon        icon
	 * @param colSpan     columns spanning
	 */
	private void addFieldToForm(final StdUIField<?> field, final String fieldName, final String labelText, final String labelTooltip, final Icon icon, final int colSpan) {

		// Map
		fieldMap.put(fieldName, field);

		// Label
		final JLabel label = new JLabel(labelText);
		label.setToolTipText(labelTooltip);
		label.setIcon(icon);

		// List mode ?
		if (displayMode.equals(StdUIFormDisplayMode.LIST)) {

			// Check if col span is greater than (nbCols - currentCol)
			final int currentCol = posX / 2;
			// Wraps when the field does not fit in the columns left. For example, colNbr 2, posX 2
			// and colSpan 2 give 2 - 1 < 2, so it wraps. A field takes one label cell and 2 *
			// colSpan - 1 field cells, so it advances 4 cells when colSpan is 2. After a category,
			// posX equals 2 * colNbr, so the next field always wraps.
			if (colNbr - currentCol < colSpan) {
				posX = 0;
				posY++;
			}

			// Label
			this.add(label, new StdJGBC(posX, posY).setWeight(0, 0).setAnchor(GridBagConstraints.EAST).setInsets(3, 5, 3, 5));

			// Field
			this.add((Component) field, new StdJGBC(posX + 1, posY).setGridWidth(2 * colSpan - 1).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL)
					.setInsets(3, 0, 3, 0));

			// New position
			posX += 2 * colSpan;
		}
		// Columns mode
		else {

			// Check if col span is greater than (nbCols - currentCol)
			final int currentCol = posX;
			if (colNbr - currentCol < colSpan) {
				posX = 0;
				// After a category, posX equals colNbr, so the next field always wraps.
				posY += 2;
			}

			// Label
			this.add(label, new StdJGBC(posX, posY).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL).setAnchor(GridBagConstraints.WEST).setInsets(0, 5, 0, 0));

			// Other labels
			for (int k = 1; k < colSpan; k++) {
				// Spacers give every spanned column weight on the label row. For example, colSpan
				// 3 puts spacers at posX + 1 and posX + 2.
				this.add(new StdJSpace(StdUIOrientation.HORIZONTAL), new StdJGBC(posX + k, posY).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL));
			}

			// Field
			this.add((Component) field, new StdJGBC(posX, posY + 1).setGridWidth(colSpan).setWeight(100, 0).setFill(GridBagConstraints.HORIZONTAL)
					.setInsets(0, 0, 5, 5));

			// New position
			posX += colSpan;
		}

	}

	/**
	 * Returns field by name
	 *
	 * @param fieldName field name
	 * @return field by name
	 */
	public StdUIField<?> getField(final String fieldName) {
		// Returns null for categories, for fields the factory did not create and for unknown
		// names.
		return fieldMap.get(fieldName);
	}

}
