/*
 * Describes one action offered by a UI, such as a toolbar button, a separator, a label or another
 * component. Static factories set the type, the component and whether the action is contextual or
 * global. Button variants build an icon button bean from a StdUIButtonDescriptor. Fluent methods
 * then add an access code, multi-selection, double-click activation or an enabling condition over
 * the list of items, each returning the same instance for chaining.
 */
package com.obtabex.oneui.action;

import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.button.StdUIIconButton;
import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.spring.StdSpringUtil;

import java.io.Serializable;
import java.util.List;
import java.util.function.Predicate;

import lombok.Getter;

@Getter
public class StdUIActionDescriptor<S extends Serializable, T extends StdUIComponent> implements Serializable {

	private String accessCode;

	/**
	 * Stays null for descriptors made by newSeparator.
	 */
	private StdUIComponent actionComponent;

	private boolean isContextual;

	private boolean isMultiple;

	private boolean activateOnDoubleClick;

	private StdUIActionType type;

	/**
	 * Both multipleCondition and condition write this one field, so whichever is called last
	 * replaces the other.
	 */
	private Predicate<List<S>> condition;

	/**
	 * Protected so instances come from the static factories or from subclasses.
	 */
	protected StdUIActionDescriptor() {
	}

	public static <X extends Serializable, Y extends StdUIComponent> StdUIActionDescriptor<X, Y> newContextual(
			StdUIButtonDescriptor buttonDescriptor) {
		return newContextual(setupActionComponent(buttonDescriptor), StdUIActionType.BUTTON);
	}

	public static <X extends Serializable, Y extends StdUIComponent> StdUIActionDescriptor<X, Y> newContextual(
			StdUIComponent actionComponent, StdUIActionType type) {
		StdUIActionDescriptor<X, Y> descriptor = new StdUIActionDescriptor<>();
		descriptor.type = type;
		descriptor.actionComponent = actionComponent;
		descriptor.isContextual = true;
		return descriptor;
	}

	public static <X extends Serializable, Y extends StdUIComponent> StdUIActionDescriptor<X, Y> newGlobal(
			StdUIButtonDescriptor buttonDescriptor) {
		return newGlobal(setupActionComponent(buttonDescriptor), StdUIActionType.BUTTON);
	}

	public static <X extends Serializable, Y extends StdUIComponent> StdUIActionDescriptor<X, Y> newGlobal(
			StdUIComponent actionComponent, StdUIActionType type) {
		StdUIActionDescriptor<X, Y> descriptor = new StdUIActionDescriptor<>();
		descriptor.type = type;
		descriptor.actionComponent = actionComponent;
		descriptor.isContextual = false;
		return descriptor;
	}

	private static StdUIComponent setupActionComponent(StdUIButtonDescriptor buttonDescriptor) {
		// Fetches the "uiIconButton" bean and applies the descriptor. It then refreshes the button
		// so it reflects that descriptor before being handed out.
		StdUIIconButton actionButton = (StdUIIconButton) StdSpringUtil.getBeanInstance("uiIconButton");
		actionButton.setDescriptor(buttonDescriptor);

		actionButton.refreshUI();
		return actionButton;
	}

	public static <X extends Serializable, Y extends StdUIComponent> StdUIActionDescriptor<X, Y> newSeparator() {
		// Only the type is set here; actionComponent stays null and isContextual stays false.
		StdUIActionDescriptor<X, Y> descriptor = new StdUIActionDescriptor<>();
		descriptor.type = StdUIActionType.SEPARATOR;
		return descriptor;
	}

	public StdUIActionDescriptor<S, T> restrict(String accessCode) {
		this.accessCode = accessCode;
		return this;
	}

	public StdUIActionDescriptor<S, T> multiple() {
		this.isMultiple = true;
		return this;
	}

	public StdUIActionDescriptor<S, T> activateOnDoubleClick() {
		this.activateOnDoubleClick = true;
		return this;
	}

	public StdUIActionDescriptor<S, T> multipleCondition(Predicate<List<S>> multipleCondition) {
		this.condition = multipleCondition;
		return this;
	}

	public StdUIActionDescriptor<S, T> condition(Predicate<S> singleCondition) {
		// Turns a per-item predicate into a list predicate. A null list tests the predicate with
		// null, and an empty list yields true. Otherwise every item must pass, and checking stops
		// at the first failure. For example, with items [a, b] where a fails, the result is false
		// and b is never tested.
		this.condition = itemss -> {
			if (itemss == null) {
				return singleCondition.test(null);
			} else {
				for (S item : itemss) {
					if (!singleCondition.test(item)) {
						return false;
					}
				}
			}
			return true;
		};

		return this;
	}

	public enum StdUIActionType {
		BUTTON, SEPARATOR, LABEL, COMPONENT;
	}
}
