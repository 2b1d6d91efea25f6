package app.views;

import app.editor.DiagramView;

/** An editor that shows its diagram in a view. */
public interface ViewEditor {

    DiagramView getView();
}
