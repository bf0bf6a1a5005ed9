/*
 * Abstract, serializable description of one table column over rows of type T and cell values of
 * type V. Subclasses fill the core fields (name, type, header, value access) through the protected
 * setters. Callers then add width, editing, validation, rendering, footer and styling through
 * fluent with* methods, each of which mutates and returns this same instance. Getters are public.
 * The digit formatter falls back lazily to an application default. Text is parsed into cell values
 * by a replaceable function whose default chooses a conversion from the column's declared type.
 */
package com.obtabex.oneui.table.descriptor;

import com.obtabex.oneui.StdUIStyle;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.validation.StdUIFieldValidator;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.oneui.table.StdValueSetter;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.number.StdBigDecimal;
import com.obtabex.spring.util.StdSerializeUtil;
import com.obtabex.utils.math.StdDigitsFormater;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Getter(value = AccessLevel.PUBLIC)
@Setter(value = AccessLevel.PROTECTED)
public abstract class StdUITableColumnDescriptor<T extends Serializable, V extends Serializable>
		implements
		Serializable {

	private String name;
	private Class<V> type;
	private String headerKey;
	private String headerTooltip;
	private boolean isSortable;
	private boolean isEditable;
	private Integer width;

	private StdValueProvider<T, V> valueProvider;
	private StdValueSetter<T, V> valueSetter;

	private StdValueProvider<T, StdUIField<V>> editorProvider;
	private StdUIFieldValidator<V> fieldValidator;
	private boolean required;

	/**
	 * Number digit format
	 */
	private StdDigitsFormater digitsFormater;

	/**
	 * Converting
	 */
	private BiFunction<T, V, StdUIComponent> componentProvider;
	/**
	 * Label, icon and tooltip providers receive the cell value V, while the style providers below
	 * receive the whole row T.
	 */
	private StdValueProvider<V, String> labelProvider;
	private StdValueProvider<V, String> iconProvider;
	private StdValueProvider<V, String> tooltipProvider;
	private BiFunction<T, String, V> stringToValueFunction;

	private Supplier<String> footerProvider;

	private StdValueProvider<T, StdUIStyle> foregroundStyleProvider;
	private StdValueProvider<T, StdUIStyle> backgroundStyleProvider;

	protected StdUITableColumnDescriptor() {
		// The intersection cast makes the method reference Serializable, so the default parser
		// survives serialization of the descriptor. It stays in place unless withStringToValue
		// replaces it.
		this.stringToValueFunction = (BiFunction<T, String, V> & Serializable) this::defaultStringToValue;
	}

	/**
	 * Returns null for null or blank text. Otherwise it branches on this.type, which must already
	 * be set: enums by constant name, String unchanged, the listed Number types after comma-to-dot
	 * conversion, and everything else, including unlisted Number subclasses, parsed as JSON.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private V defaultStringToValue(final T entity, String value) {
		if (value == null || value.isBlank()) {
			return null;
		}
		if (Enum.class.isAssignableFrom(this.type)) {
			return (V) Enum.valueOf((Class) this.type, value);
		} else if (String.class.isAssignableFrom(this.type)) {
			return (V) value;
		} else if (Number.class.isAssignableFrom(this.type)) {
			// Accepts a decimal comma, so for a Double column "1,5" becomes "1.5" and parses to
			// 1.5.
			value = value.replace(",", ".");
			if (BigDecimal.class.isAssignableFrom(this.type)) {
				return (V) BigDecimal.valueOf(Double.parseDouble(value));
			} else if (StdBigDecimal.class.isAssignableFrom(this.type)) {
				return (V) StdBigDecimal.valueOf(value);
			} else if (Integer.class.isAssignableFrom(this.type)) {
				return (V) Integer.valueOf(value);
			} else if (Long.class.isAssignableFrom(this.type)) {
				return (V) Long.valueOf(value);
			} else if (Float.class.isAssignableFrom(this.type)) {
				return (V) Float.valueOf(value);
			} else if (Double.class.isAssignableFrom(this.type)) {
				return (V) Double.valueOf(value);
			}
		}
		return StdSerializeUtil.fromJson(value, this.type);
	}

	public StdUITableColumnDescriptor<T, V> withWidth(final int width) {
		this.width = width;
		return this;
	}

	public StdUITableColumnDescriptor<T, V> withHeaderTooltip(final String headerTooltip) {
		this.headerTooltip = headerTooltip;
		return this;
	}

	public StdUITableColumnDescriptor<T, V> withDigitFormatter(final StdDigitsFormater digitsFormater) {
		this.digitsFormater = digitsFormater;
		return this;
	}

	public StdUITableColumnDescriptor<T, V> withComponentProvider(
			final BiFunction<T, V, StdUIComponent> componentProvider) {
		this.componentProvider = componentProvider;
		return this;
	}

	public StdUITableColumnDescriptor<T, V> withLabelProvider(final StdValueProvider<V, String> labelProvider) {
		this.labelProvider = labelProvider;
		return this;
	}

	public StdUITableColumnDescriptor<T, V> withIconProvider(final StdValueProvider<V, String> iconProvider) {
		this.iconProvider = iconProvider;
		return this;
	}

	public StdUITableColumnDescriptor<T, V> withTooltipProvider(final StdValueProvider<V, String> tooltipProvider) {
		this.tooltipProvider = tooltipProvider;
		return this;
	}

	public StdUITableColumnDescriptor<T, V> withValidator(final StdUIFieldValidator<V> validator) {
		this.fieldValidator = validator;
		return this;
	}

	/**
	 * Marks the column editable with no custom editor and keeps the current value setter.
	 */
	public StdUITableColumnDescriptor<T, V> withEditor() {
		return this.withEditor(null, null);
	}

	public StdUITableColumnDescriptor<T, V> withEditor(final StdValueProvider<T, StdUIField<V>> editorProvider) {
		return this.withEditor(editorProvider, null);
	}

	/**
	 * Sets isEditable to true. A null editorProvider is stored as given, but a null valueSetter
	 * leaves the existing setter in place, such as the reflective one set by the attribute
	 * subclass.
	 */
	public StdUITableColumnDescriptor<T, V> withEditor(final StdValueProvider<T, StdUIField<V>> editorProvider,
			final StdValueSetter<T, V> valueSetter) {
		this.isEditable = true;
		this.editorProvider = editorProvider;
		if (valueSetter != null) {
			this.valueSetter = valueSetter;
		}
		return this;
	}

	public StdUITableColumnDescriptor<T, V> withFooter(final Supplier<String> footerValueProvider) {
		this.footerProvider = footerValueProvider;
		return this;
	}

	public StdUITableColumnDescriptor<T, V> withForegroundStyle(
			final StdValueProvider<T, StdUIStyle> foregroundStyleProvider) {
		this.foregroundStyleProvider = foregroundStyleProvider;
		return this;
	}

	public StdUITableColumnDescriptor<T, V> withBackgroundStyle(
			final StdValueProvider<T, StdUIStyle> backgroundStyleProvider) {
		this.backgroundStyleProvider = backgroundStyleProvider;
		return this;
	}

	/**
	 * The default formatter is fetched once on first read and cached, so later reads keep that
	 * instance.
	 */
	public StdDigitsFormater getDigitsFormater() {
		if (this.digitsFormater == null) {
			this.digitsFormater = StdSpringUtil.getDefaultDigitFormatter();
		}
		return this.digitsFormater;
	}

	public StdUITableColumnDescriptor<T, V> withStringToValue(final BiFunction<T, String, V> stringToValueFunction) {
		this.stringToValueFunction = stringToValueFunction;
		return this;
	}

	/**
	 * Overrides the required flag, including one derived from validation annotations by a
	 * subclass.
	 */
	public StdUITableColumnDescriptor<T, V> required(final boolean required) {
		this.required = required;
		return this;
	}
}
