package app.chooser;

import app.diagram.DiagramHolder;
import app.diagram.DiagramSetListener;

/** Watches the diagrams of the project shown: a diagram made or deleted marks the window's title as unsaved. */
class DiagramSetWatcher implements DiagramSetListener {

    final ProjectStateListener owner;

    DiagramSetWatcher(ProjectStateListener owner) {
        this.owner = owner;
    }

    public void diagramsChanged(DiagramHolder holder) {
        owner.controller.saveIndicator.refresh();
    }
}
