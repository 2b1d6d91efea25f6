package app.handler;

import app.view.ViewRow;

/** Told when a row of a view changes its label (its count of entries, for example). */
public interface ViewHandler {
    void rowChanged(ViewRow row, String label);
}
