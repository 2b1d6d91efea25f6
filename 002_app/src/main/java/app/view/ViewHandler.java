package app.view;

/**
 * The caption area of an edit part's figure, with the mode that says how the caption is placed
 * in it.
 */
public class ViewHandler extends LabelLayout {
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
