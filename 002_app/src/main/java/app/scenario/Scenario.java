package app.scenario;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The scenario views of the workbench (the views that show the elements of the open model):
 * refresh shows them again after the model changed.
 */
public final class Scenario {

    private static final Scenario INSTANCE = new Scenario();

    private final List<Runnable> views = new CopyOnWriteArrayList<Runnable>();

    private Scenario() {
    }

    public static Scenario getInstance() {
        return INSTANCE;
    }

    /** A view that is shown again on each refresh. */
    public void addView(Runnable view) {
        views.add(view);
    }

    public void refresh() {
        for (Runnable view : views) {
            view.run();
        }
    }
}
