/*
 * Runnable that refreshes the view of one given editor. The cast in run assumes that editor is a
 * CanvasEditor and throws ClassCastException otherwise.
 */
package app.chooser;

import app.canvas.CanvasEditor;
import app.canvas.CanvasView;
import app.editor.Editor;

class CanvasRefresher implements Runnable {
    final DiagramEditor owner;

    private Editor editor;

    CanvasRefresher(DiagramEditor owner, Editor editor) {
        this.owner = owner;
        this.editor = editor;
    }

    public void run() {
        CanvasView canvasView = ((CanvasEditor)editor).getView();
        canvasView.refresh();
    }
}
