/*
 * Updates the centric panel with whichever editor is active when the task runs, not when it was
 * queued.
 */
package app.chooser;

import app.editor.Editor;

class ViewRefreshTask implements Runnable {
    final DiagramEditor owner;

    ViewRefreshTask(DiagramEditor owner) {
        this.owner = owner;
    }

    public void run() {
        Editor diagramEditor = owner.getActiveEditor();
        owner.centricPanel.update(diagramEditor);
    }
}
