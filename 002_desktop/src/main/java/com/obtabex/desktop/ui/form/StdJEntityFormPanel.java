/*
 * Shows one entity in a form built from a form factory, on a grid with a header row for the
 * optional title, the form with a column of action components to its right, a footer, and a
 * vertical spacer spanning both columns. setFormFactory has to come before the first refreshUI,
 * because init builds the form from the factory's entity class, display mode, column count and
 * field setup callback. refreshUI runs init only once, then refreshes the form and re-evaluates
 * which action buttons are enabled for the current entity. Actions therefore have to be added
 * before that first refresh; ones added later are never placed.
 */
package com.obtabex.desktop.ui.form;

import com.obtabex.desktop.ui.button.StdJButton;
import com.obtabex.desktop.ui.component.StdJSeparator;
import com.obtabex.desktop.ui.component.StdJSpace;
import com.obtabex.desktop.ui.component.StdJTitleLabel;
import com.obtabex.desktop.ui.panel.StdJGBC;
import com.obtabex.desktop.ui.panel.StdJHorizontalPanel;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.desktop.ui.panel.StdJVerticalPanel;
import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.action.StdUIActionDescriptor;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.form.StdUIField;
import com.obtabex.oneui.form.StdUIFormDisplayMode;
import com.obtabex.oneui.form.StdUIFormFactory;
import com.obtabex.oneui.form.StdUIFormPanel;
import com.obtabex.oneui.form.descriptor.StdUIFormFieldDescriptor;
import com.obtabex.oneui.panel.StdUIHorizontalPanel;
import com.obtabex.oneui.panel.StdUIVerticalPanel;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;

import java.awt.GridBagConstraints;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JComponent;

import lombok.Getter;

@SuppressWarnings("unchecked")
public class StdJEntityFormPanel<T extends Serializable> extends StdJPanel implements StdUIFormPanel<T> {

    private final static StdLogger logger = StdLogger.get(StdJEntityFormPanel.class);

    @Getter
    private StdUIFormFactory<T> formFactory;
    @Getter
    private Class<T> entityClass;
    @Getter
    private String title;
    @Getter
    private StdUIFormDisplayMode displayMode;
    @Getter
    private int colNbr;

    /**
     * Forwards the form's field setup to the factory; it is assigned only in setFormFactory, so
     * the anonymous form in setupPanelContent depends on that call having happened.
     */
    private transient Consumer<List<StdUIFormFieldDescriptor<T, ?>>> fieldDescriptorsSupplier;

    /**
     * Insertion order fixes the row order in the action column. The value is the placed component:
     * it is null until setupActions adds the component, and it stays null for separators, so
     * updateActions skips those entries. Re-adding an equal descriptor keeps its original row but
     * clears the value.
     */
    private final Map<StdUIActionDescriptor<T, StdUIFormPanel<T>>, StdUIComponent> actions;

    private final StdJHorizontalPanel headerPanel;
    private StdJEntityForm<T> form;
    private final StdJVerticalPanel footerPanel;
    private StdJPanel actionLayout;

    private boolean isInitialized = false;

    /**
     * Next grid row in the action column; it is never reset, which works only because init runs
     * once.
     */
    private int actionIndex = 0;
    private T entity;

    public StdJEntityFormPanel() {
        actions = new LinkedHashMap<>();
        headerPanel = new StdJHorizontalPanel();
        footerPanel = new StdJVerticalPanel();
    }

    @SuppressWarnings("unused")
    protected void init() {
        add(headerPanel, new StdJGBC(0, 0).setWeight(100d, 0d).setFill(GridBagConstraints.HORIZONTAL).setAnchor(GridBagConstraints.WEST).setInsets(0, 0, 15, 0));

        if (title != null) {
            StdJTitleLabel titleLabel = new StdJTitleLabel(title);
            headerPanel.add(titleLabel, false);
        }

        StdJPanel formLayout = new StdJPanel();
        setupPanelContent(formLayout);
        add(formLayout, new StdJGBC(0, 1).setWeight(100d, 0d).setFill(GridBagConstraints.HORIZONTAL));

        // Create action panel
        actionLayout = new StdJPanel();
        setupActions(actionLayout);
        // Column 1 beside the form, with zero weight so it keeps its preferred size and sits at
        // the top.
        add(actionLayout, new StdJGBC(1, 1).setWeight(0d, 0d).setFill(GridBagConstraints.NONE).setAnchor(GridBagConstraints.NORTH).setInsets(5, 5, 5, 5));

        add(footerPanel, new StdJGBC(0, 2).setWeight(100d, 0d).setFill(GridBagConstraints.HORIZONTAL).setAnchor(GridBagConstraints.WEST));

        // Add vertical spacing below the footer
        add(new StdJSpace(StdUIOrientation.VERTICAL), new StdJGBC(0, 3).setGridWidth(2));
        // Set last so that later refreshUI calls skip init and do not add the components a second
        // time.
        isInitialized = true;
    }

    @SuppressWarnings("unused")
    protected void setupPanelContent(StdJPanel mainLayout) {
        form = new StdJEntityForm<>(entityClass, displayMode, colNbr) {
            @Override
            protected void setupFormFields(List<StdUIFormFieldDescriptor<T, ?>> fieldDescriptors) {
                // Hands the form's descriptor list to the factory, which fills it with the fields
                // to show.
                StdJEntityFormPanel.this.fieldDescriptorsSupplier.accept(fieldDescriptors);
            }
        };
        // Applies an entity given through setEntity before the form existed.
        form.setEntity(entity);

        mainLayout.add(form, new StdJGBC(0, 0).setWeight(100d, 100d).setFill(GridBagConstraints.BOTH));
    }

    @SuppressWarnings("unchecked")
    protected void setupActions(StdJPanel actionLayout) {
        for (Entry<StdUIActionDescriptor<T, StdUIFormPanel<T>>, StdUIComponent> actionEntry : actions.entrySet()) {
            StdUIActionDescriptor<T, StdUIFormPanel<T>> actionDescriptor = actionEntry.getKey();

            // Separators take a row but store no entry value. For example, actions A, separator, B
            // land on rows 0, 1 and 2, and only A and B get their component stored.
            if (actionDescriptor.getType() == StdUIActionDescriptor.StdUIActionType.SEPARATOR) {
                actionLayout.add(new StdJSeparator(StdUIOrientation.VERTICAL),
                        new StdJGBC(0, actionIndex).setWeight(100d, 0d).setFill(GridBagConstraints.HORIZONTAL).setInsets(8, 0, 0, 0));
            } else {
                StdUIComponent actionComponent = actionDescriptor.getActionComponent();
                actionComponent.refreshUI();
                // Components that are not Swing components are neither placed nor stored, though
                // their row is still used up.
                if (actionComponent instanceof JComponent jActionComponent) {
                    actionLayout.add(jActionComponent, new StdJGBC(0, actionIndex).setInsets(8, 0, 0, 0));
                    actionEntry.setValue(actionComponent);
                }
            }
            actionIndex++;
        }
    }

    @Override
    public void refreshUI() {
        if (!isInitialized) {
            init();
        }

        form.refreshUI();
        updateActions();

        // Refresh panel (call to parent refreshUI)
        super.refreshUI();
    }

    @SuppressWarnings("unchecked")
    private void updateActions() {
        // Hides the whole action column when no action was added.
        actionLayout.setVisible(!actions.isEmpty());

        for (Entry<StdUIActionDescriptor<T, StdUIFormPanel<T>>, StdUIComponent> actionEntry : actions.entrySet()) {


            StdUIActionDescriptor<T, StdUIFormPanel<T>> actionDescriptor = actionEntry.getKey();
            Predicate<List<T>> actionCondition = actionDescriptor.getCondition();
            StdUIComponent actionComponent = actionEntry.getValue();

            // Only buttons are toggled. Without a condition a button stays enabled; otherwise the
            // condition is tested on a one-element list holding the form's current entity.
            if (actionComponent instanceof StdJButton actionButton) {
                boolean checkCondition = true;

                if (actionCondition != null) {
                    checkCondition = actionCondition.test(List.of(getEntity()));
                }

                actionButton.setEnabled(checkCondition);
            }
        }
    }

    public void addAction(StdUIActionDescriptor<T, StdUIFormPanel<T>> actionDescriptor) {
        actions.put(actionDescriptor, null);
    }

    public void setFormFactory(StdUIFormFactory<T> formFactory) {
        this.formFactory = formFactory;
        // The factory's settings are copied here, so later changes on the factory do not reach a
        // form that is already built.
        this.fieldDescriptorsSupplier = formFactory::setupFormFields;
        this.entityClass = formFactory.getEntityClass();
        this.displayMode = formFactory.getDisplayMode();
        this.colNbr = formFactory.getColNbr();
    }

    public T getEntity() {
        return form.getEntity();
    }

    public void setEntity(T entity) {
        this.entity = entity;
        // Pushes the entity to the factory and, once it is built, to the form; refreshUI then
        // builds the panel if needed, so setting an entity is enough to show it.
        if (formFactory != null) {
            formFactory.setEntity(entity);
        }
        if (form != null) {
            form.setEntity(entity);
        }
        refreshUI();
    }

    public T commit() throws Exception {
        // If form.commit throws, the exception propagates before the notification, so the success
        // message appears only after a commit returns.
        T newEntity = form.commit();
        StdUINotificationManager.showSuccessNotification(StdSpringUtil.getMessage("SAVE_SUCCEED"));

        return newEntity;
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        form.setReadOnly(readOnly);
    }

    public void clearFields() {
        // Commits first so the form's entity takes the current field values. A failing commit is
        // ignored and the entity is taken as it stands, then passed through setEntity before the
        // fields are reset.
        try {
            form.commit();
        } catch (Exception ignored) {
        }
        setEntity(form.getEntity());
        form.resetFields();
    }

    public StdUIHorizontalPanel getHeader() {
        return headerPanel;
    }

    public StdUIVerticalPanel getFooter() {
        return footerPanel;
    }

    public StdUIField<?> getField(String fieldName) {
        return form.getField(fieldName);
    }

    public boolean isUserAction() {
        return form.isUserAction();
    }

    public void setUserAction(boolean isUserAction) {
        form.setUserAction(isUserAction);
    }

    public void setSizeFull() {
        setWidthFull();
        setHeightFull();
    }

}
