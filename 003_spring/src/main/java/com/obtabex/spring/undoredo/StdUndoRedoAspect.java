/*
 * Around advice on the save* and delete* methods of StdJpaEntityDAO objects that records each
 * change for undo/redo. When the StdUndoRedoManager instance is an activated StdUndoRedoHandler,
 * it reads the stored state of each entity passed in, runs the DAO method, pairs each old state
 * with the matching returned entity in a StdUndoRedoCommand and registers the batch. Otherwise, or
 * when no entity is resolved, the method simply proceeds. Errors while recording are logged, while
 * exceptions from the DAO method itself reach the caller unchanged.
 */
package com.obtabex.spring.undoredo;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.jpa.StdEntity;
import com.obtabex.spring.jpa.StdHibernateUtil;
import com.obtabex.spring.jpa.StdJpaEntityDAO;
import com.obtabex.utils.log.StdLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class StdUndoRedoAspect {

    private static final StdLogger logger = StdLogger.get(StdUndoRedoAspect.class);

    public StdUndoRedoAspect() {
        logger.info("Start Undo/Redo aspect");
    }

    /**
     * this() matches on the advised object's type, so any method of a StdJpaEntityDAO whose name
     * starts with save or delete is advised.
     */
    @Around("this(com.obtabex.spring.jpa.StdJpaEntityDAO) && ( execution(* save*(..)) || execution(* delete*(..)))")
    public Object registerUndoRedoSave(ProceedingJoinPoint pjp) throws Throwable {
        Object args[] = pjp.getArgs();

        // Calls without arguments have nothing to snapshot and proceed unrecorded.
        if (args.length >= 1) {
            StdUndoRedoManager undoRedoManager = StdUndoRedoManager.getInstance();
            if (undoRedoManager instanceof StdUndoRedoHandler) {
                StdUndoRedoHandler undoRedoHandler = (StdUndoRedoHandler) undoRedoManager;
                if (undoRedoHandler.isActivated()) {
                    Object newEntity = null;
                    boolean proceeding = false;
                    boolean proceeded = false;
                    try {

                        // Register the old and new states of the entities to the undo/redo manager
                        Object inputEntity = args[0];

                        // The DAO itself is passed so that a bare id argument can be resolved to
                        // its entity.
                        List<StdEntity<?>> inputStdEntities = this.getStdEntitiesFromObject(inputEntity, pjp.getThis());
                        List<StdEntity<?>> oldStdEntities = new ArrayList<>();

                        // An empty list, such as a list argument holding no StdEntity, skips
                        // recording and reaches the plain proceed at the end.
                        if (!inputStdEntities.isEmpty()) {
                            String entityKey = inputStdEntities.get(0).getEntityKey();

                            // The DAO bean is found by name from the first entity's key, so key
                            // "invoice" gives "invoiceDAO", and that one DAO serves every entity
                            // of the call.
                            StdJpaEntityDAO dao = (StdJpaEntityDAO) StdSpringUtil
                                    .getBeanIfExists(entityKey + "DAO");

                            for (StdEntity<?> inputStdEntity : inputStdEntities) {

                                Serializable entityId = inputStdEntity.getId();
                                StdEntity<?> oldEntity = null;

                                // An entity without an id has no stored state, so its old state
                                // stays null, which marks a creation.
                                if (entityId != null) {
                                    oldEntity = (StdEntity<?>) dao.findById(entityId).orElse(null);
                                }

                                oldEntity = StdHibernateUtil.unproxy(oldEntity);
                                oldStdEntities.add(oldEntity);
                            }

                            // The two flags tell a failure of the DAO method apart from a failure
                            // while recording.
                            proceeding = true;
                            newEntity = pjp.proceed(args);
                            proceeded = true;
                            List<StdEntity<?>> newStdEntities = this.getStdEntitiesFromObject(newEntity, pjp.getThis());

                            List<StdUndoRedoCommand> commands = new ArrayList<>(inputStdEntities.size());

                            for (int i = 0; i < inputStdEntities.size(); ++i) {
                                StdEntity<?> tmpOldEntity = oldStdEntities.get(i);
                                StdEntity<?> tmpNewEntity;

                                // When fewer entities come back than went in, the first returned
                                // one pairs with the rest; a delete returning null yields [null],
                                // so each command gets a null new state.
                                if (newStdEntities.size() > i) {
                                    tmpNewEntity = newStdEntities.get(i);
                                } else {
                                    tmpNewEntity = newStdEntities.get(0);
                                }

                                tmpNewEntity = StdHibernateUtil.unproxy(tmpNewEntity);

                                StdUndoRedoCommand command = new StdUndoRedoCommand(entityKey, tmpOldEntity,
                                        tmpNewEntity);
                                commands.add(command);
                            }

                            undoRedoHandler.registerCommands(commands);

                            return newEntity;
                        }
                    } catch (Exception ex) {
                        // The DAO method's own exception is rethrown. A recording error before
                        // proceeding falls through to the final proceed, and one after proceeding
                        // returns the result, so the method runs once.
                        if (proceeding && !proceeded) {
                            throw ex;
                        }
                        logger.error("Unable to register Undo/Redo command for call: " + pjp.getSignature().toString(),
                                ex);
                        if (proceeded) {
                            return newEntity;
                        }
                    }
                }

            }
        }

        return pjp.proceed(args);
    }

    /**
     * Turns a call's argument or result into entities: list elements that are not StdEntity are
     * dropped, a single StdEntity is wrapped, a non-null value with a DAO caller is looked up as
     * an id, and anything else yields [null].
     */
    private List<StdEntity<?>> getStdEntitiesFromObject(Object object, Object caller) {
        List<StdEntity<?>> stdEntities = new ArrayList<>();

        if (object instanceof List) {
            List<?> tmpEntities = (List<?>) object;

            for (Object tmpEntity : tmpEntities) {
                if (tmpEntity instanceof StdEntity) {
                    StdEntity<?> tmpStdEntity = (StdEntity<?>) tmpEntity;
                    stdEntities.add(tmpStdEntity);
                }
            }

        } else {
            if (object instanceof StdEntity) {
                StdEntity<?> tmpStdEntity = (StdEntity<?>) object;
                stdEntities.add(tmpStdEntity);
            } else {
                if (object != null && caller instanceof StdJpaEntityDAO) {
                    // Probably it is a delete, let's try to retrieve the entity
                    StdJpaEntityDAO dao = (StdJpaEntityDAO) caller;
                    try {
                        Object tmpObject = dao.findById(object).orElse(null);
                        if (tmpObject instanceof StdEntity) {
                            StdEntity<?> tmpStdEntity = (StdEntity<?>) tmpObject;
                            stdEntities.add(tmpStdEntity);
                        }
                    } catch (Exception ex) {
                        // A failed lookup leaves the list empty, so for an argument the caller
                        // skips recording.
                        logger.warn("Unable to fetch entity from id : " + object.toString());
                    }

                } else {
                    // No entity can be resolved from the object
                    stdEntities.add(null);
                }
            }
        }

        return stdEntities;
    }

}
