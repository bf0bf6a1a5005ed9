/*
 * Static facade over an optional "uiUtil" bean for clipboard access, background execution with a
 * UI callback, and the current UI and view route. Each static method fetches the bean and forwards
 * the call to the matching Internal method. Because the lookup tolerates a missing bean, every
 * operation does nothing when the bean is absent, and the getters then return null. In that case
 * callbacks passed in are never run.
 */
package com.obtabex.oneui;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.progression.StdProgressListener;
import com.obtabex.utils.util.StdMimeType;

import java.util.function.Consumer;

public interface StdUIUtil {

  static final String BEAN_NAME = "uiUtil";

  static StdUIUtil getInstance() {
    // May return null, which every static method below checks before delegating.
    return (StdUIUtil) StdSpringUtil.getBeanIfExists(BEAN_NAME);
  }

  static void copyToClipboard(String content, StdMimeType... mimeTypes) {
    StdUIUtil uiUtil = getInstance();
    if (uiUtil != null) {
      // A null or empty varargs array goes to copyToClipboardInternal, while one or more mime
      // types go to copyToClipboardExternal.
      if (mimeTypes == null || mimeTypes.length == 0) {
        uiUtil.copyToClipboardInternal(content);
      } else {
        uiUtil.copyToClipboardExternal(content, mimeTypes);
      }
    }
  }

  static String getFromClipboard(StdMimeType flavor) {
    StdUIUtil uiUtil = getInstance();
    if (uiUtil != null) {
      return uiUtil.getFromClipboardInternal(flavor);
    }

    return null;
  }

  static void execAsynchronouslyAndWait(Runnable uiCallback) {
    // The default process action just sleeps 500 ms, so uiCallback runs after a short delay
    // through the waiting variant.
    execAsynchronouslyAndWait((progressListener) -> {
      try {
        Thread.sleep(500);
      } catch (InterruptedException e) {
        // Restores the interrupt flag instead of swallowing it, so callers further up can still
        // see the interruption.
        Thread.currentThread().interrupt();
      }
    }, uiCallback);
  }

  /**
   * If the bean is missing, neither processAction nor uiCallback runs.
   */
  static void execAsynchronouslyAndWait(Consumer<StdProgressListener> processAction, Runnable uiCallback) {
    StdUIUtil uiUtil = getInstance();
    if (uiUtil != null) {
      uiUtil.execAsynchronouslyAndWaitInternal(processAction, uiCallback);
    }
  }

  static void execAsynchronously(Runnable processRunnable, Runnable uiCallback) {
    StdUIUtil uiUtil = getInstance();
    if (uiUtil != null) {
      uiUtil.execAsynchronouslyInternal(processRunnable, uiCallback);
    }
  }

  static String getCurrentViewRoute() {
    StdUIUtil uiUtil = getInstance();
    if (uiUtil != null) {
      return uiUtil.getCurrentViewRouteInternal();
    }
    return null;
  }

  static StdUI getCurrentUI() {
    StdUIUtil uiUtil = getInstance();
    if (uiUtil != null) {
      return uiUtil.getCurrentUIInternal();
    }
    return null;
  }

  /**
   * Takes the UI explicitly so a caller can pass one obtained earlier, for example from
   * getCurrentUI.
   */
  static void executeOnUI(StdUI currentUi, Runnable runnable) {
    StdUIUtil uiUtil = getInstance();
    if (uiUtil != null) {
      uiUtil.executeOnUIInternal(currentUi, runnable);
    }
  }

  void copyToClipboardInternal(String content);

  void copyToClipboardExternal(String content, StdMimeType... mimeTypes);

  String getFromClipboardInternal(StdMimeType flavor);

  void execAsynchronouslyAndWaitInternal(Consumer<StdProgressListener> processAction, Runnable uiCallback);

  void execAsynchronouslyInternal(Runnable processRunnable, Runnable uiCallback);

  String getCurrentViewRouteInternal();

  StdUI getCurrentUIInternal();

  void executeOnUIInternal(StdUI currentUi, Runnable runnable);

}
