package app.activity;

import app.diagram.Diagram;
import app.dialog.DialogBuilder;

/**
 * What opening a work item's artifact came to: whether a diagram was opened, and the dialog and
 * diagram it left open (null when none).
 */
public class ItemMouseListener {
    private final boolean opened;
    private final DialogBuilder dialog;
    private final Diagram diagram;

    public ItemMouseListener(boolean opened, boolean handled, DialogBuilder dialog, Diagram diagram) {
        this.opened = opened;
        this.dialog = dialog;
        this.diagram = diagram;
    }

    public boolean isOpened() {
        return opened;
    }

    public DialogBuilder getDialog() {
        return dialog;
    }

    public Diagram getDiagram() {
        return diagram;
    }
}
