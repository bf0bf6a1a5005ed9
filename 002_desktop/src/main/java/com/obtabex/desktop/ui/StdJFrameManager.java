/*
 * Spring bean named "jframeManager" that keeps open windows as a stack. addFrame pushes,
 * getCurrentWindow peeks at the newest, removeFrame drops a given window wherever it sits, and
 * getFirstFrame returns the oldest.
 */
package com.obtabex.desktop.ui;

import com.obtabex.spring.StdSpringUtil;

import java.awt.Window;
import java.util.ArrayDeque;
import java.util.Deque;

public class StdJFrameManager {

    public static final String BEAN_NAME = "jframeManager";

    public static StdJFrameManager getInstance() {
        return (StdJFrameManager) StdSpringUtil.getBean(BEAN_NAME);
    }

    // Most recently added window is on top
    private final Deque<Window> windowStack = new ArrayDeque<>();

    public void addFrame(Window frame) {
        windowStack.push(frame);
    }

    public Window getCurrentWindow() {
        // Returns null when no window is registered. In contrast, getLast in getFirstFrame throws
        // NoSuchElementException on an empty stack.
        return windowStack.peek();
    }

    public void removeFrame(Window frame) {
        windowStack.remove(frame);
    }

    public Window getFirstFrame() {
        return windowStack.getLast();
    }

}
