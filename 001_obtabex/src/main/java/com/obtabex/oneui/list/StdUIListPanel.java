/*
 * Operations of a selectable list component over items of type T: loading items, setting label,
 * icon and tooltip providers, sizing, reading the single or multiple selection, placing a
 * component above the list and registering value-change listeners.
 */
package com.obtabex.oneui.list;

import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIAlignment;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.util.StdListenerRegistration;

import java.io.Serializable;
import java.util.List;

public interface StdUIListPanel<T extends Serializable> extends StdUIComponent {

  /**
   * Bean name the proxy uses to look up the concrete panel.
   */
  String BEAN_NAME = "uiListPanel";

  void refreshUI();

  void refreshItems(List<T> items);

  void setLabelProvider(StdValueProvider<T, String> provider);

  void setIconProvider(StdValueProvider<T, String> provider);

  void setTooltipProvider(StdValueProvider<T, String> provider);

  void setWidth(Integer width);

  void setHeight(Integer height);

  void setWidthFull();

  void setHeightFull();

  List<T> getSelectedValues();

  T getSelectedValue();

  void init();

  void addTopComponent(StdUIComponent topComponent, boolean expand, StdUIAlignment alignment);

  StdListenerRegistration addValueChangeListener(StdUIValueChangeListener<T> listener);
}
