package app.path;

import app.model.Model;

/** The model a path manager follows paths through. */
public class ModelHandle {
    private final Model model;

    public ModelHandle(Model model) {
        this.model = model;
    }

    public Model getModel() {
        return model;
    }
}
