package app.session;

/**
 * The view of the workbench that has the user's attention (the focused part of the diagram shown):
 * set as a view is activated, cleared as it is left, for the actions that work on the active view.
 */
public final class ViewTracker {

    private static final ViewTracker INSTANCE = new ViewTracker();

    private Object activeView;

    private ViewTracker() {
    }

    public static ViewTracker getInstance() {
        return INSTANCE;
    }

    public Object getActiveView() {
        return activeView;
    }

    public void setActiveView(Object view) {
        this.activeView = view;
    }
}
