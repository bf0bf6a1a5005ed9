/*
 * Forwards every list-panel call to the delegate returned by getInstance(), whose concrete panel
 * newInstance fetches from Spring under the shared bean name together with the entity class.
 * Subclasses supply fetchItems, which refreshUI uses to reload the items before the base refresh.
 */
package com.obtabex.oneui.list;

import com.obtabex.oneui.StdUIProxy;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIAlignment;
import com.obtabex.oneui.form.StdUIValueChangeListener;
import com.obtabex.oneui.table.StdValueProvider;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdListenerRegistration;

import java.io.Serializable;
import java.util.List;

public abstract class StdUIListPanelProxy<T extends Serializable>
    extends StdUIProxy<StdUIListPanel<T>> implements StdUIListPanel<T> {

  /**
   * Passed to the bean lookup so the created panel is built for this entity type.
   */
  private final Class<T> entityClass;

  protected StdUIListPanelProxy(Class<T> entityClass) {
    super(StdUIListPanel.BEAN_NAME);
    this.entityClass = entityClass;
  }

  @Override
  protected StdUIListPanel<T> newInstance(String beanName) {
    // The beanName argument is ignored; the interface constant is always used, the same name the
    // constructor hands to the base class.
    return StdSpringUtil.getBeanInstance(StdUIListPanel.BEAN_NAME, entityClass);
  }

  @Override
  protected void setupInstance(StdUIListPanel<T> newInstance) {
    // NOP
  }

  protected abstract List<T> fetchItems();

  @Override
  public void refreshUI() {
    // Items are fetched and pushed into the instance first, so the base refresh runs only after
    // the new items are in place.
    List<T> newItems = fetchItems();

    refreshItems(newItems);

    super.refreshUI();
  }

  @Override
  public void init() {
    getInstance().init();
  }

  @Override
  public void refreshItems(List<T> items) {
    // Applies the given list as is; unlike refreshUI it neither calls fetchItems nor triggers the
    // base refresh.
    getInstance().refreshItems(items);
  }

  @Override
  public void setLabelProvider(StdValueProvider<T, String> provider) {
    getInstance().setLabelProvider(provider);
  }

  @Override
  public void setIconProvider(StdValueProvider<T, String> provider) {
    getInstance().setIconProvider(provider);
  }

  @Override
  public void setTooltipProvider(StdValueProvider<T, String> provider) {
    getInstance().setTooltipProvider(provider);
  }

  @Override
  public void setWidth(Integer width) {
    getInstance().setWidth(width);
  }

  @Override
  public void setHeight(Integer height) {
    getInstance().setHeight(height);
  }

  @Override
  public void setWidthFull() {
    getInstance().setWidthFull();
  }

  @Override
  public void setHeightFull() {
    getInstance().setHeightFull();
  }

  @Override
  public List<T> getSelectedValues() {
    return getInstance().getSelectedValues();
  }

  @Override
  public T getSelectedValue() {
    return getInstance().getSelectedValue();
  }

  @Override
  public void addTopComponent(
      StdUIComponent topComponent, boolean expand, StdUIAlignment alignment) {
    getInstance().addTopComponent(topComponent, expand, alignment);
  }

  @Override
  public StdListenerRegistration addValueChangeListener(StdUIValueChangeListener<T> listener) {
    return getInstance().addValueChangeListener(listener);
  }
}
