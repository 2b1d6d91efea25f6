package app.diagram;

import java.awt.Component;

import app.workitem.transit.DeleteContext;

/**
 * A delete started from the user interface: the window its questions are asked over (null for
 * none), its mode, and whether it is forced past the confirmations.
 */
public class DeleteRequest extends DeleteContext {

    private final Component owner;
    private char mode;
    private Boolean forced;

    public DeleteRequest(Component owner) {
        this.owner = owner;
    }

    public Component getOwner() {
        return owner;
    }

    public void setMode(char mode) {
        this.mode = mode;
    }

    public char getMode() {
        return mode;
    }

    public void setForced(Boolean forced) {
        this.forced = forced;
    }

    /** Whether the delete goes ahead without asking (unset: it asks). */
    public boolean isForced() {
        return Boolean.TRUE.equals(forced);
    }
}
