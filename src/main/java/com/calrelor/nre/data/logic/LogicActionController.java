package com.calrelor.nre.data.logic;

/**
 * Receives the actions that block and field logic decide on. The boolean marks an action that
 * wins over the others of the same run.
 */
public interface LogicActionController {
    void abort(boolean priority);

    void complete(boolean priority);

    void forceUpdate();

    void hideBlock(String blockId, boolean priority);

    void hideField(String fieldId, boolean priority);

    void invalidateField(String fieldId, String message, boolean priority);

    void noAction();

    void skipToBlock(String blockId, boolean priority);

    void skipToField(String fieldId, boolean priority);
}
