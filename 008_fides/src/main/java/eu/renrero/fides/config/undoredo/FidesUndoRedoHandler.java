/*
 * Supplies the fixed user id "unknown" to the inherited undo/redo handling.
 */
package eu.renrero.fides.config.undoredo;

import com.obtabex.spring.undoredo.StdUndoRedoHandler;

public class FidesUndoRedoHandler extends StdUndoRedoHandler {
	
	@Override
	protected String getUserId() {
		return "unknown";
	}

}
