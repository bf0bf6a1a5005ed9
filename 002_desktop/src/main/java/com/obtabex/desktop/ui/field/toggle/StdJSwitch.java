package com.obtabex.desktop.ui.field.toggle;

import com.obtabex.oneui.button.StdUIButtonDescriptor;
import com.obtabex.oneui.component.StdUISwitch;
import com.obtabex.spring.StdSpringUtil;

/**
 * Boolean toggle button field
 */
public class StdJSwitch extends StdJToggleButtonField<Boolean> implements StdUISwitch {

	/**
	 * Constructor
	 */
	public StdJSwitch() {

		// Add off and on buttons
		addToggleButton(StdUIButtonDescriptor.fromLabel(StdSpringUtil.getMessage("OFF")), false);
		addToggleButton(StdUIButtonDescriptor.fromLabel(StdSpringUtil.getMessage("ON")), true);

		// Selecting the OFF button gives the switch a starting value and notifies the value change
		// listeners.
		setValue(Boolean.FALSE);

	}

}
