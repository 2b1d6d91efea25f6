package app.selection;

/** An item that is marked selected when the user picks it up (a palette entry being dragged). */
public interface SelectionSupport {
    void setSelected(boolean selected);

    static void select(SelectionSupport item) {
        item.setSelected(true);
    }
}
