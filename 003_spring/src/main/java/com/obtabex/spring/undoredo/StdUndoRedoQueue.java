package com.obtabex.spring.undoredo;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.date.StdDate;
import com.obtabex.utils.date.StdDateUtil;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Per-user undo and redo stacks. The newest group sits at the tail; once queueMaxSize is reached,
 * the oldest is dropped from the head.
 */
public class StdUndoRedoQueue {
    // ** Attributi **
    @Getter
    private final StdDate expirationDate;
    private final int queueMaxSize;

    /**
     * False while an undo or redo runs, so that its own saves are not recorded.
     */
    @Setter
    @Getter
    private boolean isActivated = true;

    @Setter
    @Getter
    private String currentMethodIdentifier;

    private final Deque<StdUndoRedoGroup> undoQueue = new ArrayDeque<>();
    private final Deque<StdUndoRedoGroup> redoQueue = new ArrayDeque<>();

    /**
     * Ids given to re-created entities ("entityKey-oldId" to new id), kept until the history is
     * cleared.
     */
    @Getter
    private final Map<String, Serializable> newEntityIdMap = new HashMap<>();

    // ** Costruttori **
    public StdUndoRedoQueue() {
        // Caps each deque at 10 unless set. A non-numeric value throws NumberFormatException when
        // the queue is created.
        String undoRedoCount = StdSpringUtil.getProperty("std.undoredo.count");
        if (undoRedoCount != null) {
            queueMaxSize = Integer.parseInt(undoRedoCount);
        } else {
            queueMaxSize = 10;
        }

        String expirationTimeString = StdSpringUtil.getProperty("std.undoredo.expirationTime");
        // Default given to StdDateUtil.getExpirationDate, which decides the unit.
        int expirationTime = 2880;
        if (expirationTimeString != null) {
            expirationTime = Integer.parseInt(expirationTimeString);
        }
        expirationDate = StdDateUtil.getExpirationDate(expirationTime);
    }

    // ** Methods **

    public StdUndoRedoGroup putUndo(final String currentUndoRedoId,
                                    final List<StdUndoRedoCommand> commands) {
        // Cerco il gruppo, se lo trovo la aggiungo ai commads, altrimenti lo creo e lo aggiungo.
        StdUndoRedoGroup lastGroup = undoQueue.peekLast();
        // Commands sharing the newest group's action id are merged into it, so one action undoes
        // in a single step. The size check runs only when a group is added, so merging commands
        // evicts no group.
        if (lastGroup != null && lastGroup.getUndoRedoId().equals(currentUndoRedoId)) {
            lastGroup.getCommands().addAll(commands);
            return lastGroup;
        } else {
            // Controllo sul size
            if (undoQueue.size() >= queueMaxSize) {
                // Makes room by dropping the oldest group. With size 10, the 11th group evicts the
                // first.
                undoQueue.removeFirst();
            }
            StdUndoRedoGroup newGroup = new StdUndoRedoGroup(currentUndoRedoId);
            newGroup.getCommands().addAll(commands);
            undoQueue.addLast(newGroup);
            return newGroup;
        }
    }


    public void putUndo(final StdUndoRedoGroup undoRedoGroup) {
        // Controllo sul size
        if (undoQueue.size() >= queueMaxSize) {
            undoQueue.removeFirst();
        }
        undoQueue.addLast(undoRedoGroup);
    }

    public StdUndoRedoGroup popUndo() {
        if (!undoQueue.isEmpty()) {
            return undoQueue.removeLast();
        }
        return null;
    }

    public void putRedo(final StdUndoRedoGroup undoRedoGroup) {
        // Controllo sul size
        if (redoQueue.size() >= queueMaxSize) {
            redoQueue.removeFirst();
        }
        redoQueue.addLast(undoRedoGroup);
    }

    public StdUndoRedoGroup popRedo() {
        if (!redoQueue.isEmpty()) {
            return redoQueue.removeLast();
        }
        return null;
    }

    public void clear() {
        redoQueue.clear();
        undoQueue.clear();
        newEntityIdMap.clear();
    }

    public boolean hasUndo() {
        return !undoQueue.isEmpty();
    }

    public boolean hasRedo() {
        return !redoQueue.isEmpty();
    }
}
