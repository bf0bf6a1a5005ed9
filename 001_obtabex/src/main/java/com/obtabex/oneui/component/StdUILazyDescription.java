package com.obtabex.oneui.component;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * <p>Description/Comment label</p>
 * <p>Use this component to add comment and info in forms</p>
 * <p>You can also change visibility dynamically</p>
 */
public interface StdUILazyDescription extends StdUIComponent {
    String BEAN_NAME = "uiLazyDescription";

    /**
     * Text and visibility come from suppliers, so they can change without calling the setters
     * again.
     */
    void setTxtSupplier(Supplier<String> txtSupplier);

    void setVisibilityPredicate(BooleanSupplier visibilityPredicate);
}
