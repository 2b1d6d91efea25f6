package app.project;

import app.diagram.DiagramStore;

/** One use of the project's diagram store; released when the caller is done with it. */
public class DiagramStoreSession {
    private DiagramStore store;

    public DiagramStoreSession(DiagramStore store) {
        this.store = store;
    }

    public DiagramStore getStore() {
        return store;
    }

    public void release() {
        store = null;
    }
}
