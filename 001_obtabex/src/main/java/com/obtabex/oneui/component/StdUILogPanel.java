package com.obtabex.oneui.component;

/**
 * Component that shows log text, with an optional title and limits on characters and lines.
 */
public interface StdUILogPanel extends StdUIComponent {
    String BEAN_NAME = "uiLogPanel";

    void updateLog(String log);

    void displayTitle(boolean display);

    void setLogMaximumSize(int maxNumberOfCharacter, int maxNumberOfLine);
}
