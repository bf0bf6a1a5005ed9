/*
 * Declares a compliance notification component that is looked up by bean name and refreshed with a
 * deviation count.
 */
package eu.renrero.fides.ui.result.compliance;

import com.obtabex.oneui.component.StdUIComponent;

public interface ComplianceNotificationPanel extends StdUIComponent
{
    String BEAN_NAME = "complianceNotificationPanel";

    void refreshUI(Long deviationCount);
}
