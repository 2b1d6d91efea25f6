package app.matrix;

/**
 * Says whether a list entry is shown for the text typed in a FilterField (FilteredListModel).
 */
public interface ItemFilter {

    boolean matches(Object object, String filter);
}
