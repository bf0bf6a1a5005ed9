/*
 * Binds StdProperties to the path read from the std.external.properties.path setting at
 * construction.
 */
package eu.renrero.fides.uicontroller.file;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.util.StdProperties;

public class FidesProperties extends StdProperties {

	public FidesProperties() {
		super(StdSpringUtil.getProperty("std.external.properties.path"));
	}

}
