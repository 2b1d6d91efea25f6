package app.archive;

import java.util.ArrayList;

import app.workitem.transit.ModelElement2;

/**
 * State tracking for deletion sessions, holding cached answers and
 * saved diagram option flags to restore after the session ends.
 */
class DeletionState {
    /**
     * Null until the session's dialog is answered. After that, every call in the session reuses
     * it.
     */
    Boolean cachedAnswer;
    boolean savedFlagB;
    boolean savedFlagC;
    boolean savedFlagD;
    boolean savedFlagE;
    boolean savedFlagF;
    /**
     * Elements locked in this session, unlocked when the session ends.
     */
    final ArrayList<ModelElement2> deletedElements = new ArrayList<>();
}
