/*
 * Declares the bean name and the call that starts a computation, reporting on a progression
 * component and handing a boolean to onFinish.
 */
package eu.renrero.fides.uicontroller.computation;

import com.obtabex.oneui.component.StdUIProgressionComponent;

import java.util.function.Consumer;

public interface FidesComputationUIController {

    String BEAN_NAME = "fidesComputationUIController";

    void launchComputation(StdUIProgressionComponent progressionComponent,
                           Consumer<Boolean> onFinish);

}
