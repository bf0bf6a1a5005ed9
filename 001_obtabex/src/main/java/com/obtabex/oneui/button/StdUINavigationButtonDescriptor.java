/*
 * Describes a button tied to a route, with a label and an optional icon key.
 */
package com.obtabex.oneui.button;

import lombok.Getter;

public class StdUINavigationButtonDescriptor {
    @Getter
    private final String route;
    @Getter
    private String label;
    @Getter
    private String iconKey;

    public StdUINavigationButtonDescriptor(String route, String label) {
        // The two-argument form leaves iconKey null.
        this(route, label, null);
    }

    public StdUINavigationButtonDescriptor(String route, String label, String iconKey) {
        this.route = route;
        this.label = label;
        this.iconKey = iconKey;
    }
}
