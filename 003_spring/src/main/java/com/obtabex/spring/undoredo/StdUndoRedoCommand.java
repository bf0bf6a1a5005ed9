/*
 * Holds one entity change, its entity key plus the before and after states, and Lombok generates
 * the getters and the all-field constructor.
 */
package com.obtabex.spring.undoredo;

import com.obtabex.spring.jpa.StdEntity;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class StdUndoRedoCommand {

    private final String entityKey;
    private final StdEntity<?> oldEntity; // Null if 'creation'
    private final StdEntity<?> newEntity; // Null if 'deletion'
}
