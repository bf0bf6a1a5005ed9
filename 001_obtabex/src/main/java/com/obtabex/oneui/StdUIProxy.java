package com.obtabex.oneui;

import com.obtabex.oneui.component.StdUIComponent;
import com.obtabex.spring.StdSpringUtil;

public abstract class StdUIProxy<T extends StdUIComponent> implements StdUIComponent {

	private final String beanName;

	private T instance;

	protected StdUIProxy(String beanName) {
		this.beanName = beanName;
	}

	/**
	 * Forces creation and setup without any other effect on the component.
	 */
	public void initUI() {
		getInstance();
	}

	@Override
	public void refreshUI() {
		getInstance().refreshUI();
	}

	@Override
	public boolean isExpandable() {
		return getInstance().isExpandable();
	}

	@Override
	public void setVisible(boolean visible) {
		getInstance().setVisible(visible);
	}

	@Override
	public boolean isVisible() {
		return getInstance().isVisible();
	}

	public final T getInstance() {
		// There is no synchronization, so the null check and creation assume access from a single
		// thread.
		if (instance == null) {
			instance = newInstance(beanName);
			setupInstance(instance);
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	protected T newInstance(String beanName) {
		return (T) StdSpringUtil.getBeanInstance(beanName);
	}

	protected abstract void setupInstance(T instance);
}
