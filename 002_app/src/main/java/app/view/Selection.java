package app.view;

/** Something in a view that can be the selected item. */
public interface Selection {
    void setSelected(boolean selected);
}
