/*
 * Builds a vertical panel that stacks a notification component above a deviation table, both
 * driven by one result. setupInstance creates the two children, and setResult must come after it
 * because it forwards the result to the table proxy created there. refreshUI counts the result's
 * deviations with an empty query, passes the count to the notification, and shows the table only
 * when the count is non-zero. With no result, both children are hidden.
 */
package eu.renrero.fides.ui.result.compliance;

import com.obtabex.oneui.StdUIProxy;
import com.obtabex.oneui.panel.StdUIVerticalPanel;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdQueryDTO;

import eu.renrero.fides.consumer.ResultConsumer;
import eu.renrero.fides.model.result.ResultDTO;

public class CompliancePanelProxy extends StdUIProxy<StdUIVerticalPanel>
{
    private final transient ResultConsumer resultConsumer = StdSpringUtil.getBean("resultConsumer");
    private ResultDTO result;
    private ComplianceNotificationPanel notificationPanel;
    private ComplianceTablePanelProxy complianceTablePanelProxy;

    public CompliancePanelProxy()
    {
        super("uiVerticalPanel");
    }

    @Override
    public void setupInstance(StdUIVerticalPanel newInstance)
    {
        newInstance.setSpacing(true);

        this.notificationPanel = StdSpringUtil.getBeanInstance(ComplianceNotificationPanel.BEAN_NAME);

        this.complianceTablePanelProxy = new ComplianceTablePanelProxy();

        newInstance.add(this.notificationPanel, false);
        newInstance.add(this.complianceTablePanelProxy, true);
    }

    @Override
    public void refreshUI()
    {
        super.refreshUI();

        if (this.result != null) {
            // The empty query counts every deviation of the result, not just one page, so the
            // notification gets the full total.
            Long deviationCount = this.resultConsumer.countResultDeviationBy(this.result, StdQueryDTO.empty());

            this.notificationPanel.setVisible(true);
            this.notificationPanel.refreshUI(deviationCount);

            // A count of 0 leaves only the notification visible; a count of, say, 3 shows the
            // notification and the table under it.
            this.complianceTablePanelProxy.setVisible(deviationCount != 0);
            this.complianceTablePanelProxy.refreshUI();

        }
        else {
            this.complianceTablePanelProxy.setVisible(false);
            this.notificationPanel.setVisible(false);
        }

    }

    public void setResult(final ResultDTO result)
    {
        this.result = result;
        this.complianceTablePanelProxy.setResult(result);
    }
}
