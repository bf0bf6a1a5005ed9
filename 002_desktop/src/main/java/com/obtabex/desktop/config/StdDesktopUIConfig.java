/*
 * Spring configuration that gives each toolkit-neutral UI type from the oneui packages a desktop
 * implementation from the desktop ui packages, each under a fixed bean name. Most beans are
 * prototype-scoped, so each lookup builds a new, unshared component. The notification manager,
 * frame manager and util beans have no scope annotation, so they are singletons shared across the
 * context. Factory methods that take parameters get their values as explicit lookup arguments,
 * which Spring passes to a prototype factory method in declaration order.
 */
package com.obtabex.desktop.config;

import static org.springframework.beans.factory.config.ConfigurableBeanFactory.SCOPE_PROTOTYPE;

import com.obtabex.desktop.ui.StdDesktopUIUtil;
import com.obtabex.desktop.ui.StdJFrameManager;
import com.obtabex.desktop.ui.StdJNotificationManager;
import com.obtabex.desktop.ui.button.StdJButton;
import com.obtabex.desktop.ui.button.StdJDownloadComponent;
import com.obtabex.desktop.ui.button.StdJIconButton;
import com.obtabex.desktop.ui.component.StdJIcon;
import com.obtabex.desktop.ui.component.StdJImage;
import com.obtabex.desktop.ui.component.StdJLabel;
import com.obtabex.desktop.ui.component.StdJLazyDescriptionComponent;
import com.obtabex.desktop.ui.component.StdJLogPanel;
import com.obtabex.desktop.ui.component.StdJProgressionComponent;
import com.obtabex.desktop.ui.component.StdJSeparator;
import com.obtabex.desktop.ui.component.StdJSpace;
import com.obtabex.desktop.ui.component.StdJTitleLabel;
import com.obtabex.desktop.ui.component.StdJUpload;
import com.obtabex.desktop.ui.dialog.StdJAboutDialog;
import com.obtabex.desktop.ui.dialog.StdJDialog;
import com.obtabex.desktop.ui.dialog.StdJEntityDialog;
import com.obtabex.desktop.ui.dialog.StdJEntityFormDialog;
import com.obtabex.desktop.ui.field.StdJCheckButton;
import com.obtabex.desktop.ui.field.StdJCheckbox;
import com.obtabex.desktop.ui.field.combobox.StdJBooleanField;
import com.obtabex.desktop.ui.field.combobox.StdJComboBox;
import com.obtabex.desktop.ui.field.textfield.StdJSearchField;
import com.obtabex.desktop.ui.field.textfield.StdJTextField;
import com.obtabex.desktop.ui.field.toggle.StdJSwitch;
import com.obtabex.desktop.ui.field.toggle.StdJToggleButtonField;
import com.obtabex.desktop.ui.form.StdJEntityFormPanel;
import com.obtabex.desktop.ui.list.StdJListPanel;
import com.obtabex.desktop.ui.menu.StdJPopupMenu;
import com.obtabex.desktop.ui.panel.StdJHorizontalPanel;
import com.obtabex.desktop.ui.panel.StdJPanel;
import com.obtabex.desktop.ui.panel.StdJSplitPanel;
import com.obtabex.desktop.ui.panel.StdJVerticalPanel;
import com.obtabex.desktop.ui.table.StdJEntityTablePanel;
import com.obtabex.desktop.ui.tabsheet.StdJHorizontalTabSheet;
import com.obtabex.desktop.ui.tabsheet.StdJVerticalTabSheet;
import com.obtabex.desktop.ui.tree.StdJEntityTreePanel;
import com.obtabex.desktop.ui.view.StdJApplicationView;
import com.obtabex.oneui.StdUINotificationManager;
import com.obtabex.oneui.StdUIUtil;
import com.obtabex.oneui.button.StdUIButton;
import com.obtabex.oneui.button.StdUIIconButton;
import com.obtabex.oneui.component.StdUIBooleanField;
import com.obtabex.oneui.component.StdUICheckButton;
import com.obtabex.oneui.component.StdUICheckbox;
import com.obtabex.oneui.component.StdUIComboBox;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.oneui.component.StdUIIcon;
import com.obtabex.oneui.component.StdUIImage;
import com.obtabex.oneui.component.StdUILabel;
import com.obtabex.oneui.component.StdUILazyDescription;
import com.obtabex.oneui.component.StdUILogPanel;
import com.obtabex.oneui.component.StdUIProgressionComponent;
import com.obtabex.oneui.component.StdUISearchField;
import com.obtabex.oneui.component.StdUISeparator;
import com.obtabex.oneui.component.StdUISpace;
import com.obtabex.oneui.component.StdUISwitch;
import com.obtabex.oneui.component.StdUITextField;
import com.obtabex.oneui.component.StdUITitleLabel;
import com.obtabex.oneui.component.StdUIToggleButtonField;
import com.obtabex.oneui.component.StdUIUpload;
import com.obtabex.oneui.constants.StdUIOrientation;
import com.obtabex.oneui.dialog.StdUIAboutDialog;
import com.obtabex.oneui.dialog.StdUIDialog;
import com.obtabex.oneui.dialog.StdUIEntityDialog;
import com.obtabex.oneui.dialog.StdUIEntityFormDialog;
import com.obtabex.oneui.download.StdUIDownloadComponent;
import com.obtabex.oneui.form.StdUIFormPanel;
import com.obtabex.oneui.list.StdUIListPanel;
import com.obtabex.oneui.menu.StdUIPopupMenu;
import com.obtabex.oneui.panel.StdUIHorizontalPanel;
import com.obtabex.oneui.panel.StdUIPanel;
import com.obtabex.oneui.panel.StdUISplitPanel;
import com.obtabex.oneui.panel.StdUIVerticalPanel;
import com.obtabex.oneui.table.StdUITablePanel;
import com.obtabex.oneui.tabsheet.StdUIHorizontalTabSheet;
import com.obtabex.oneui.tabsheet.StdUIVerticalTabSheet;
import com.obtabex.oneui.tree.StdUITreePanel;
import com.obtabex.oneui.view.StdUIApplicationView;

import java.io.Serializable;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.context.annotation.Scope;

/**
 * Each bean name string is a lookup key, so renaming one breaks any caller that fetches that bean
 * by name, even when the Java method name is unchanged.
 */
@Configuration
public class StdDesktopUIConfig {


    /**
     * Spring creates the bean named springUtils before any button; no other bean method here
     * declares this ordering, so the guarantee covers button creation only.
     */
    @DependsOn("springUtils")
    @Bean("uiButton")
    @Scope(SCOPE_PROTOTYPE)
    public StdUIButton uiButton() {
        // The return type is the neutral interface, so callers depend only on StdUIButton and
        // never on the desktop class.
        return new StdJButton();
    }

    @Bean("uiIconButton")
    @Scope(SCOPE_PROTOTYPE)
    public StdUIIconButton uiIconButton() {
        return new StdJIconButton();
    }

    /**
     * The Class argument fixes the generic type Y at the call site, so the result is typed for
     * that entity; the diamond infers the implementation's type argument from the declared return
     * type.
     */
    @Bean("uiToggleButtonField")
    @Scope(SCOPE_PROTOTYPE)
    public <Y extends Serializable> StdUIToggleButtonField<Y> uiToggleButtonField(Class<Y> entityClass) {
        return new StdJToggleButtonField<>();
    }

    /**
     * Works like the toggle field, with a combo box typed by the entity class passed at lookup.
     */
    @Bean("uiComboBox")
    @Scope(SCOPE_PROTOTYPE)
    public <Y extends Serializable> StdUIComboBox<Y> uiComboBox(Class<Y> entityClass) {
        return new StdJComboBox<>();
    }

    @Bean("uiTextField")
    @Scope(SCOPE_PROTOTYPE)
    public StdUITextField uiTextField() {
        return new StdJTextField();
    }

    @Bean("uiCheckbox")
    @Scope(SCOPE_PROTOTYPE)
    public StdUICheckbox uiCheckBox() {
        return new StdJCheckbox();
    }

    @Bean("uiBooleanField")
    @Scope(SCOPE_PROTOTYPE)
    public StdUIBooleanField uiBooleanField() {
        return new StdJBooleanField();
    }

    /**
     * Each switch is a separate prototype, so state set on one instance never leaks into another
     * lookup.
     */
    @Bean("uiSwitch")
    @Scope(SCOPE_PROTOTYPE)
    public StdUISwitch uiSwitch() {
        return new StdJSwitch();
    }

    @Bean("uiCheckButton")
    @Scope(SCOPE_PROTOTYPE)
    public StdUICheckButton uiCheckButton() {
        return new StdJCheckButton();
    }

    @Bean("uiLabel")
    @Scope(SCOPE_PROTOTYPE)
    public StdUILabel uiLabel() {
        return new StdJLabel();
    }

    @Bean("uiIcon")
    @Scope(SCOPE_PROTOTYPE)
    public StdUIIcon uiIcon() {
        return new StdJIcon();
    }

    @Bean("uiTitleLabel")
    @Scope(SCOPE_PROTOTYPE)
    public StdUITitleLabel uiTitleLabel() {
        return new StdJTitleLabel();
    }

    @Bean("uiImage")
    @Scope(SCOPE_PROTOTYPE)
    public StdUIImage uiImage() {
        return new StdJImage();
    }

    /**
     * Typed by entity class in the same way as the other generic beans; a lookup without a Class
     * argument leaves Spring to resolve the parameter from the context instead.
     */
    @Bean("uiListPanel")
    @Scope(SCOPE_PROTOTYPE)
    public <Y extends Serializable> StdUIListPanel<Y> uiListPanel(Class<Y> entityClass) {
        return new StdJListPanel<>();
    }

    @Bean("uiSearchField")
    @Scope(SCOPE_PROTOTYPE)
    public StdUISearchField uiSearchField() {
        return new StdJSearchField();
    }

    /**
     * The orientation and size passed at lookup go straight to the constructor; for example, a
     * lookup with a horizontal orientation and 10 yields a spacer built with exactly those two
     * values.
     */
    @Bean("uiSpace")
    @Scope(SCOPE_PROTOTYPE)
    public StdUISpace uiSpace(StdUIOrientation orientation, Integer size) {
        return new StdJSpace(orientation, size);
    }

    /**
     * Only an orientation is needed here; it is forwarded unchanged to the desktop separator.
     */
    @Bean("uiSeparator")
    @Scope(SCOPE_PROTOTYPE)
    public StdUISeparator uiSeparator(StdUIOrientation orientation) {
        return new StdJSeparator(orientation);
    }

    @Bean("uiProgressionComponent")
    @Scope(SCOPE_PROTOTYPE)
    public StdUIProgressionComponent uiProgressionComponent() {
        return new StdJProgressionComponent();
    }

    @Bean("uiPopupMenu")
    @Scope(SCOPE_PROTOTYPE)
    public StdUIPopupMenu uiPopupMenu() {
        return new StdJPopupMenu();
    }

    /**
     * Every instance is constructed with the same constant string, not a value from the caller, so
     * changing that literal changes every lazy description this factory creates.
     */
    @Bean("uiLazyDescription")
    @Scope(SCOPE_PROTOTYPE)
    public StdUILazyDescription uiLazyDescription() {
        return new StdJLazyDescriptionComponent("DESCRIPTION");
    }

    @Bean("uiDownloadComponent")
    @Scope(SCOPE_PROTOTYPE)
    public StdUIDownloadComponent uiDownloadComponent() {
        return new StdJDownloadComponent();
    }

    @Bean("uiUpload")
    @Scope(SCOPE_PROTOTYPE)
    public StdUIUpload uiUpload() {
        return new StdJUpload();
    }

    /**
     * Split, plain, horizontal and vertical panels all follow the same pattern: a fresh desktop
     * container per lookup.
     */
    @Bean("uiSplitPanel")
    @Scope(SCOPE_PROTOTYPE)
    public StdUISplitPanel uiSplitPanel() {
        return new StdJSplitPanel();
    }

    @Bean("uiPanel")
    @Scope(SCOPE_PROTOTYPE)
    public StdUIPanel uiPanel() {
        return new StdJPanel();
    }

    @Bean("uiHorizontalPanel")
    @Scope(SCOPE_PROTOTYPE)
    public StdUIHorizontalPanel uiHorizontalPanel() {
        return new StdJHorizontalPanel();
    }

    @Bean("uiVerticalPanel")
    @Scope(SCOPE_PROTOTYPE)
    public StdUIVerticalPanel uiVerticalPanel() {
        return new StdJVerticalPanel();
    }

    /**
     * A new application view is built on each lookup, so any code that needs one shared view must
     * keep its own reference.
     */
    @Bean("uiApplicationView")
    @Scope(SCOPE_PROTOTYPE)
    public StdUIApplicationView uiApplicationView() {
        return new StdJApplicationView();
    }

    @Bean("uiVerticalTabSheet")
    @Scope(SCOPE_PROTOTYPE)
    public StdUIVerticalTabSheet uiVerticalTabSheet() {
        return new StdJVerticalTabSheet();
    }

    @Bean("uiHorizontalTabSheet")
    @Scope(SCOPE_PROTOTYPE)
    public StdUIHorizontalTabSheet uiHorizontalTabSheet() {
        return new StdJHorizontalTabSheet();
    }

    @Bean("uiLogPanel")
    @Scope(SCOPE_PROTOTYPE)
    public StdUILogPanel uiLogPanel() {
        return new StdJLogPanel();
    }

    /**
     * The entity-typed form, table and tree panels take a Class argument only to fix Y; the
     * concrete panels are created without it.
     */
    @Bean("uiFormPanel")
    @Scope(SCOPE_PROTOTYPE)
    public <Y extends Serializable> StdUIFormPanel<Y> uiFormPanel(Class<Y> entityClass) {
        return new StdJEntityFormPanel<>();
    }

    @Bean("uiTablePanel")
    @Scope(SCOPE_PROTOTYPE)
    public <Y extends Serializable> StdUITablePanel<Y> uiTablePanel(Class<Y> entityClass) {
        return new StdJEntityTablePanel<>();
    }

    @Bean("uiTreePanel")
    @Scope(SCOPE_PROTOTYPE)
    public <Y extends Serializable> StdUITreePanel<Y> uiTreePanel(Class<Y> entityClass) {
        return new StdJEntityTreePanel<>();
    }

    /**
     * The source component given at lookup is handed to the desktop dialog's constructor, so each
     * dialog is tied to the component that opened it.
     */
    @Bean("uiDialog")
    @Scope(SCOPE_PROTOTYPE)
    public StdUIDialog uiDialog(StdUIComponent sourceComponent) {
        return new StdJDialog(sourceComponent);
    }

    /**
     * Lookup arguments must follow the declared order, entity class first and source component
     * second; only the source component reaches the constructor.
     */
    @Bean("uiEntityDialog")
    @Scope(SCOPE_PROTOTYPE)
    public <Y extends Serializable> StdUIEntityDialog<Y> uiEntityDialog(Class<Y> entityClass, StdUIComponent sourceComponent) {
        return new StdJEntityDialog<>(sourceComponent);
    }

    /**
     * Same argument order as the entity dialog: the Class fixes Y and the source component is
     * forwarded.
     */
    @Bean("uiEntityFormDialog")
    @Scope(SCOPE_PROTOTYPE)
    public <Y extends Serializable> StdUIEntityFormDialog<Y> uiEntityFormDialog(Class<Y> entityClass, StdUIComponent sourceComponent) {
        return new StdJEntityFormDialog<>(sourceComponent);
    }

    /**
     * Takes no source component, unlike the other dialogs, so it is not built from a calling
     * component.
     */
    @Bean("uiAboutDialog")
    @Scope(SCOPE_PROTOTYPE)
    public StdUIAboutDialog uiAboutDialog() {
        return new StdJAboutDialog();
    }

    /**
     * Without a scope annotation this is a singleton, so every injection point and lookup receives
     * the same notification manager instance.
     */
    @Bean("uiNotificationManager")
    public StdUINotificationManager uiNotificationManager() {
        return new StdJNotificationManager();
    }

    /**
     * Declared with the concrete StdJFrameManager type rather than a neutral interface, so it can
     * be injected by that class directly; it is a singleton like the notification manager.
     */
    @Bean("jframeManager")
    public StdJFrameManager jframeManager() {
        return new StdJFrameManager();
    }

    @Bean("uiUtil")
    public StdUIUtil uiUtil() {
        // Singleton bound to the neutral StdUIUtil type, so code that asks for the util interface
        // receives this desktop implementation.
        return new StdDesktopUIUtil();
    }

}
