package app.diagram.actions;

/**
 * The options a diagram panel is opened with, kept by its opener between openings: the view
 * state the panel saved as it closed, which it restores when opened again for the same project.
 */
public class ViewOptions {

    private ViewState state;

    public ViewState getState() {
        return state;
    }

    public void setState(ViewState state) {
        this.state = state;
    }
}
