/*
 * Groups undo/redo commands under an identifier; the group starts with an empty ArrayList, and
 * Lombok generates getters for both fields.
 */
package com.obtabex.spring.undoredo;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Getter
public class StdUndoRedoGroup {

    private final String undoRedoId;
    private List<StdUndoRedoCommand> commands;

    public StdUndoRedoGroup(String undoRedoId) {
        this.undoRedoId = undoRedoId;
        this.commands = new ArrayList<>();
    }

}
