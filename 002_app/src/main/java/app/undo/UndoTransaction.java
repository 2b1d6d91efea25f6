package app.undo;

import app.context.ApplicationContext;

/**
 * Brackets a change of several steps, so that undo takes it back as one: what the
 * {@link ApplicationContext} records between begin and end (or commit, close, finish) makes one
 * edit. Transactions nest; the outermost one adds the edit. Closing twice closes once. The
 * flags and the mode callers set (committed, batch, mode ...) are kept with the transaction;
 * every closed transaction keeps its edit.
 */
public class UndoTransaction {

    private final ApplicationContext context;
    private boolean open;
    private boolean committed;
    private boolean active;
    private boolean batch;
    private boolean forced;
    private boolean significant = true;
    private boolean deferred;
    private int mode;
    /** The name given before the transaction opened, applied when it opens. */
    private UndoLabel pendingLabel;
    /** The changes added before the transaction opened. */
    private final java.util.List<app.history.UndoAction> pendingEdits = new java.util.ArrayList<>();

    public UndoTransaction() {
        this(ApplicationContext.getInstance());
    }

    public UndoTransaction(ApplicationContext context) {
        this.context = context;
    }

    /** Records a change (made before its value changes) in this transaction's edit, once it opens. */
    public void addEdit(app.history.UndoAction edit) {
        if (open) {
            context.record(edit);
        } else {
            pendingEdits.add(edit);
        }
    }

    public void begin() {
        if (!open) {
            open = true;
            context.beginTransaction();
            for (app.history.UndoAction edit : pendingEdits) {
                context.record(edit);
            }
            pendingEdits.clear();
            if (pendingLabel != null) {
                context.nameTransaction(pendingLabel.getText());
                pendingLabel = null;
            }
        }
    }

    /** Begins in the given mode (0 the plain one). */
    public void begin(int mode) {
        this.mode = mode;
        begin();
    }

    public void open(int mode) { begin(mode); }
    public void start(int mode) { begin(mode); }
    public void start() { begin(); }

    /** Begins a transaction whose edit is added when it ends, after the changes it brackets. */
    public void openDeferred() {
        deferred = true;
        begin();
    }

    /** Names the edit this transaction makes; given before the transaction opens, when it opens. */
    public void setLabel(UndoLabel label) {
        if (open) {
            context.nameTransaction(label.getText());
        }
        else {
            pendingLabel = label;
        }
    }

    /**
     * Describes the edit this transaction makes (app.history.UndoDescriptor: its name, element and
     * kind); given before the transaction opens, the name is taken when it does.
     */
    public void setDescriptor(app.history.UndoDescriptor descriptor) {
        setLabel(descriptor);
    }

    /** Names the edit (an open transaction only), as setLabel. */
    public void setDescription(UndoLabel label) {
        setLabel(label);
    }

    public void end() {
        if (open) {
            open = false;
            context.endTransaction();
        }
    }

    public void commit() {
        committed = true;
        end();
    }

    public void close() { end(); }
    public void finish() { end(); }

    public void setCommitted(boolean b) { committed = b; }
    public void setCompleted(boolean b) { committed = b; }
    public void setRecorded(boolean b) { committed = b; }
    public void setActive(boolean b) { active = b; }
    public void setBatch(boolean b) { batch = b; }
    public void setForced(boolean b) { forced = b; }
    public void setSignificant(boolean b) { significant = b; }
    public void setDeferred(boolean b) { deferred = b; }
    public void setMerge(boolean b) { batch = b; }
    /** Opens the transaction in the mode (0 the plain one), as begin(mode). */
    public void setMode(int mode) { begin(mode); }
    /** Opens the transaction in the kind of mode (0 the plain one), as setMode. */
    public void setKind(int kind) { begin(kind); }
}
