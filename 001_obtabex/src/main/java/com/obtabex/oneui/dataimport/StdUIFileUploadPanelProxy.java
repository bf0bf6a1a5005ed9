package com.obtabex.oneui.dataimport;

import com.obtabex.oneui.StdUIProxy;
import com.obtabex.oneui.panel.StdUIPanel;

/**
 * Proxy class for easy upload panel component construction.
 *
 */
public class StdUIFileUploadPanelProxy extends StdUIProxy<StdUIPanel> {

    private String configPanelBeanName;

    /**
     * Instanciates a new StdUIFileUploadPanelProxy.
     *
     * @param configPanelBeanName the bean name of the import options panel if needed.
     */
    protected StdUIFileUploadPanelProxy(String configPanelBeanName) {
        // This is built on the "uiPanel" bean, and setupInstance leaves the new panel unchanged.
        super("uiPanel");
        this.configPanelBeanName = configPanelBeanName;
    }

    @Override
    protected void setupInstance(StdUIPanel newInstance) {

    }
}
