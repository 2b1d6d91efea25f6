/*
 * Runnable that refreshes one editor's view when that view is refreshable. The editor must be a
 * ViewEditor or run throws ClassCastException. A view of any other type, or a null view, is left
 * untouched.
 */
package app.chooser;

import app.editor.DiagramView;
import app.editor.Editor;
import app.views.RefreshableView;
import app.views.ViewEditor;

class DiagramEditorRefresher implements Runnable {
    final DiagramEditor owner;

    private Editor editor;

    DiagramEditorRefresher(DiagramEditor owner, Editor editor) {
        this.owner = owner;
        this.editor = editor;
    }


    public void run() {
        DiagramView myView = ((ViewEditor)editor).getView();
        if (myView instanceof RefreshableView) {
            RefreshableView curView = (RefreshableView)myView;
            curView.refresh();
        }
    }
}
