package app.view;

/** A view that holds one selected item. */
public interface SelectionOwner {
    Selection getSelection();

    void setSelection(Selection selection, boolean scrollIntoView, boolean focus);
}
