package app.deliverable;

import app.task.ProgressTask;
import app.workitem.transit.ModelElement2;

/**
 * The Class ModelBackedDialog.
 * 
 * @param <Model>
 *            the generic type
 */
public abstract class ModelBackedDialog<Model extends ModelElement2> extends
        ProgressTask {

    /** The model. */
    private Model model;

    /**
     * Instantiates a new model backed dialog.
     * 
     * @param title
     *            the title
     * @param desc
     *            the desc
     */
    public ModelBackedDialog(String title, String desc) {

        // Fixed defaults for every subclass: mode 0, no index (-1), position 0, not resizable.
        this.setMode(0);
        this.setIndex(-1);
        this.setPosition(0);
        this.setResizable(false);
        this.setTitle(title);
        this.setMessage(desc);
    }

    /**
     * Gets the model.
     * 
     * @return the model
     */
    public Model getModel() {

        // Null until load has run, and also when createModel returned null.
        return this.model;
    }

    /**
     * On loaded.
     */
    public void onLoaded() {
    }

    /**
     * Load.
     */
    public void load() {

        // The order is fixed: beforeLoad, then createModel, then afterLoad. The model is assigned
        // before afterLoad runs. createModel changes the model, so it runs on the event thread,
        // where the open windows (the explorers, a grid) read it.
        this.begin();

        app.workitem.transit.ThreadRunner.run(() -> this.model = createModel());

        this.end();
    }

    /** Runs the load on the runner's worker thread; the progress closes even when the load fails. */
    public void execute() {
        try {
            load();
        } finally {
            if (isRunning()) {
                end();
            }
        }
    }

    /** The load runs to its end once begun: Cancel only closes the progress. */
    public void cancel() {
        close();
    }

    /**
     * Creates the model.
     * 
     * @return the model
     */
    protected abstract Model createModel();
}
