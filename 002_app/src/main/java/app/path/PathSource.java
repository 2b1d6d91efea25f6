package app.path;

import app.model.Model;

/** Where a linked path runs: the other model an element links to, whose items it follows. */
public class PathSource {
    private final Model model;

    public PathSource(Model model) {
        this.model = model;
    }

    public Model getModel() {
        return model;
    }
}
