/*
 * Holds the shared settings of one form field: name, label and tooltip keys, value type, layout
 * span, flags, and an optional validator, change listener and label and tooltip providers. Lombok
 * gives every field a public getter but only a protected setter, so subclass constructors fill in
 * the core settings. Callers adjust the rest through the chainable methods, each of which stores
 * one value and returns the same descriptor.
 */
package com.obtabex.oneui.form.descriptor;

import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.form.validation.StdUIFieldValidator;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.utils.log.StdLogger;

import java.io.Serializable;
import java.util.function.BiConsumer;
import java.util.function.Function;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

/**
 * T is the type of the object being edited and V the type of this field's value, which the
 * validator, listener and providers are typed on.
 */
@Getter
@Setter(value = AccessLevel.PROTECTED)
public abstract class StdUIFormFieldDescriptor<
        T extends Serializable, V extends Serializable>
    implements Serializable {

  private static final StdLogger logger = StdLogger.get(StdUIFormFieldDescriptor.class);

  private String name;
  private String labelKey;
  private String labelTootip;
  private String suffix;
  private String iconKey;
  private Class<V> type;

  /**
   * Defaults to one column; withColSpan stores any int without checking it.
   */
  private int colSpan = 1;
  private Object fieldParam;

  private boolean isCategory = false;

  /**
   * Transient: after Java serialization both functions come back null, so isFromProvider then
   * reports false even for a descriptor built from providers.
   */
  private transient Function<T, V> getter;
  private transient BiConsumer<T, V> setter;

  private boolean required;
  private boolean readOnly;
  private boolean isTextArea;

  private StdUIFieldValidator<V> validator;

  private StdUIValueChangeListener<V> valueChangeListener;

  private StdValueProvider<V, String> labelProvider;
  private StdValueProvider<V, String> tooltipProvider;

  /**
   * True only when both accessor functions are present; the attribute and category constructors
   * never set them, so those descriptors report false.
   */
  public boolean isFromProvider() {
    return getter != null && setter != null;
  }

  public StdUIFormFieldDescriptor<T, V> required(boolean required) {
    this.required = required;
    return this;
  }

  public StdUIFormFieldDescriptor<T, V> readOnly(boolean readOnly) {
    this.readOnly = readOnly;
    return this;
  }

  public StdUIFormFieldDescriptor<T, V> validator(StdUIFieldValidator<V> validator) {
    this.validator = validator;
    return this;
  }

  public StdUIFormFieldDescriptor<T, V> withLabelTooltip(String labelTootip) {
    this.labelTootip = labelTootip;
    return this;
  }

  public StdUIFormFieldDescriptor<T, V> withIcon(String iconKey) {
    this.iconKey = iconKey;
    return this;
  }

  public StdUIFormFieldDescriptor<T, V> withTextArea() {
    this.isTextArea = true;
    return this;
  }

  public StdUIFormFieldDescriptor<T, V> withColSpan(int colSpan) {
    this.colSpan = colSpan;
    return this;
  }

  public StdUIFormFieldDescriptor<T, V> onValueChanged(
      StdUIValueChangeListener<V> valueChangeListener) {
    this.valueChangeListener = valueChangeListener;
    return this;
  }

  public StdUIFormFieldDescriptor<T, V> withFieldParam(Object param) {
    this.fieldParam = param;
    return this;
  }

  public StdUIFormFieldDescriptor<T, V> withLabelProvider(
      StdValueProvider<V, String> labelProvider) {
    this.labelProvider = labelProvider;
    return this;
  }

  public StdUIFormFieldDescriptor<T, V> withTooltipProvider(
      StdValueProvider<V, String> tooltipProvider) {
    this.tooltipProvider = tooltipProvider;
    return this;
  }

  public StdUIFormFieldDescriptor<T, V> withSuffix(String suffix) {
    this.suffix = suffix;
    return this;
  }
}
