package app.selectionmodel;

import app.editor.Editor;
import app.priromex.EditorPane;

/** The diagram selected in the main window: its editor, and the pane that edits it. */
public interface DiagramSelection extends Editor, EditorPane {
}
