package app.context;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import app.actions.ActionManager;
import app.actions.ViewDiagram;
import app.history.HistoryListener;
import app.history.UndoAction;

/**
 * The program's undo history. Changes are recorded as {@link UndoAction}s; those recorded while
 * an {@link app.undo.UndoTransaction} is open make one edit, each other change an edit of its
 * own. undo swaps the last edit's actions back in reverse order and moves the edit to the redo
 * list; redo swaps them forward again. Recording a new edit clears what could be redone. While
 * an undo or redo runs (replaying), nothing is recorded.
 */
public class ApplicationContext {

    private static final ApplicationContext INSTANCE = new ApplicationContext();
    private static final int LIMIT = 100;

    /** One undoable step. */
    private static final class Edit {
        final List<UndoAction> actions = new ArrayList<UndoAction>();
        /** The name its transaction was given, if any. */
        String name;

        String getName() {
            if (name != null) {
                return name;
            }
            // the first change that has a name (a marker has none)
            for (UndoAction action : actions) {
                if (action.getName() != null) {
                    return action.getName();
                }
            }
            return "";
        }
    }

    private final List<Edit> undoList = new ArrayList<Edit>();
    private final List<Edit> redoList = new ArrayList<Edit>();
    private final List<HistoryListener> listeners = new CopyOnWriteArrayList<HistoryListener>();
    private Edit open;
    private int depth;
    private boolean enabled = true;
    private boolean replaying;
    private boolean undoing;
    private boolean busy;
    /** Recorded by the licence procedure; an evaluation until it records otherwise. */
    private volatile boolean evaluationMode = true;

    public static ApplicationContext getInstance() { return INSTANCE; }
    public static ApplicationContext current() { return INSTANCE; }
    public static ApplicationContext getCurrent() { return INSTANCE; }

    public boolean isEvaluationMode() { return evaluationMode; }
    public void setEvaluationMode(boolean evaluationMode) { this.evaluationMode = evaluationMode; }

    /** Records the undoable change of a file made outside the model. */
    public static void addBackup(UndoAction backup) {
        INSTANCE.record(backup);
    }

    // --- recording

    public synchronized void record(UndoAction action) {
        if (action == null || !enabled || replaying) {
            return;
        }
        if (open != null) {
            open.actions.add(action);
            return;
        }
        Edit e = new Edit();
        e.actions.add(action);
        addEdit(e);
    }

    /** Records the property's present value, before the change about to be made to it. */
    public void record(app.workitem.transit.ModelProperty property) {
        if (property != null) {
            record(new PropertyState(property));
        }
    }

    public void post(app.workitem.transit.ModelProperty property) { record(property); }

    public void recordChange(UndoAction action) { record(action); }
    public void postEvent(UndoAction action) { record(action); }
    public void fireEvent(UndoAction action) { record(action); }
    public void post(UndoAction action) { record(action); }
    public void register(UndoAction action) { record(action); }
    public void add(UndoAction action) { record(action); }
    public void publish(UndoAction action) { record(action); }
    public void fire(UndoAction action) { record(action); }
    public void execute(UndoAction action) { record(action); }
    public void addUndo(UndoAction action) { record(action); }
    public void addUndoable(UndoAction action) { record(action); }
    public void fireRenameEvent(UndoAction action) { record(action); }
    public void addEdit(UndoAction action) { record(action); }
    /** Records the property's value before a change, so that undo puts it back. */
    public void notifyChanged(app.workitem.transit.ModelProperty property) {
        if (property != null && property.getModelPropertyOwner() != null) {
            property.getModelPropertyOwner().rememberUndoSetProperty(property.getName());
        }
    }

    private void addEdit(Edit e) {
        undoList.add(e);
        for (Edit r : redoList) {
            disposeAll(r);
        }
        redoList.clear();
        while (undoList.size() > LIMIT) {
            disposeAll(undoList.remove(0));
        }
        for (HistoryListener l : listeners) {
            l.editAdded(this);
        }
    }

    private static void disposeAll(Edit e) {
        for (UndoAction a : e.actions) {
            a.dispose();
        }
    }

    /** Opens a transaction: what is recorded until the matching end makes one edit. */
    public synchronized void beginTransaction() {
        if (depth++ == 0) {
            open = new Edit();
        }
    }

    /** Names the edit the open transaction makes (as Undo and Redo list it). */
    public synchronized void nameTransaction(String name) {
        if (open != null) {
            open.name = name;
        }
    }

    /** Closes a transaction; the outermost one adds its edit, if anything was recorded. */
    public synchronized void endTransaction() {
        if (depth == 0) {
            return;
        }
        if (--depth == 0) {
            Edit e = open;
            open = null;
            if (e != null && !e.actions.isEmpty()) {
                addEdit(e);
            }
        }
    }

    /** Drops the whole history. */
    public synchronized void reset() {
        for (Edit e : undoList) {
            for (UndoAction a : e.actions) {
                a.historyCleared();
                a.dispose();
            }
        }
        for (Edit e : redoList) {
            for (UndoAction a : e.actions) {
                a.historyCleared();
                a.dispose();
            }
        }
        undoList.clear();
        redoList.clear();
        for (HistoryListener l : listeners) {
            l.historyReset(this);
        }
    }

    // --- undo and redo

    public boolean canUndo() { return !undoList.isEmpty() && !replaying; }
    public boolean canRedo() { return !redoList.isEmpty() && !replaying; }

    public void undo() {
        Edit e;
        synchronized (this) {
            if (!canUndo()) {
                return;
            }
            e = undoList.remove(undoList.size() - 1);
        }
        for (HistoryListener l : listeners) {
            l.undoStarting(this);
        }
        replaying = true;
        undoing = true;
        try {
            for (int i = e.actions.size() - 1; i >= 0; i--) {
                e.actions.get(i).swap();
            }
        } finally {
            replaying = false;
            undoing = false;
        }
        synchronized (this) {
            redoList.add(e);
        }
        for (HistoryListener l : listeners) {
            l.undoFinished(this);
        }
    }

    public void redo() {
        Edit e;
        synchronized (this) {
            if (!canRedo()) {
                return;
            }
            e = redoList.remove(redoList.size() - 1);
        }
        for (HistoryListener l : listeners) {
            l.redoStarting(this);
        }
        replaying = true;
        try {
            for (UndoAction a : e.actions) {
                a.swap();
            }
        } finally {
            replaying = false;
        }
        synchronized (this) {
            undoList.add(e);
        }
        for (HistoryListener l : listeners) {
            l.redoFinished(this);
        }
    }

    /** The names of the edits undo would take back, the next first. */
    public synchronized String[] getUndoNames() {
        String[] names = new String[undoList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = undoList.get(undoList.size() - 1 - i).getName();
        }
        return names;
    }

    public synchronized String[] getRedoNames() {
        String[] names = new String[redoList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = redoList.get(redoList.size() - 1 - i).getName();
        }
        return names;
    }

    public synchronized int getUndoCount() { return undoList.size(); }
    public synchronized int getRedoCount() { return redoList.size(); }
    public synchronized int getTotalCount() { return undoList.size() + redoList.size(); }

    /** The changes recorded in the edits that can be undone. */
    public synchronized int getEditCount() {
        int n = 0;
        for (Edit e : undoList) {
            n += e.actions.size();
        }
        return n;
    }

    public void addListener(HistoryListener l) { listeners.add(l); }
    public void removeListener(HistoryListener l) { listeners.remove(l); }

    // --- state

    /** Whether changes are recorded: undo is on and no undo or redo is running. */
    public boolean isUndoEnabled() { return enabled; }
    public boolean isEnabled() { return enabled; }
    public boolean isRecordingEnabled() { return enabled; }
    public boolean isEventLogEnabled() { return enabled; }
    public boolean isActive() { return enabled; }
    public boolean isReady() { return enabled && !busy; }
    public boolean isOpen() { return enabled; }
    public void setUndoEnabled(boolean b) { enabled = b; }

    /** Whether an undo or redo is running, when changes are not recorded. */
    public boolean isReplaying() { return replaying; }
    public boolean isLocked() { return replaying; }
    public boolean isUndoRedoRunning() { return replaying; }
    public boolean isUndoing() { return undoing; }

    /** Whether changes are recorded (as isEnabled). */
    public boolean isRecording() { return enabled; }

    public boolean isBusy() { return busy || replaying; }
    public void setBusy(boolean b) { busy = b; }
    public boolean isSuspended() { return busy; }
    public boolean isPaused() { return busy; }
    public boolean isEventLogSuspended() { return busy || replaying; }

    // --- team server

    /** Whether the program is connected to a team server, for user stories or for process work. */
    public boolean isSignedIn() {
        ActionManager actions = ActionManager.getInstance();
        return actions.isConnected(ViewDiagram.UeXceler) || actions.isConnected(ViewDiagram.JIT);
    }

    // --- views

    /** The open windows are laid out and drawn again once deleted elements are gone. */
    public void refreshAfterDeletion() { refreshWindows(); }

    /** The open windows are laid out and drawn again once deleted elements are back. */
    public void refreshAfterRestore() { refreshWindows(); }

    /** The diagram options were set again: the open windows are drawn with them. */
    public void reloadOptions() { refreshWindows(); }

    private static void refreshWindows() {
        Runnable refresh = () -> {
            for (Window window : Window.getWindows()) {
                window.validate();
                window.repaint();
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            refresh.run();
        } else {
            SwingUtilities.invokeLater(refresh);
        }
    }
}
