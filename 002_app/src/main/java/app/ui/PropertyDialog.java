package app.ui;

import java.beans.PropertyChangeListener;

/**
 * The specification of an element as its panels are found in it: each by its path, the page and
 * the property ("General/name"). It tells its listeners "okAction", "cancelAction" or
 * "closeAction" as it is left.
 */
public interface PropertyDialog {

    /** The panel of the path; null where there is none. */
    Object getPanel(String path);

    /** The dialog its panels are found in (itself, or the one it is shown in). */
    PropertyDialog getContents();

    /** What the specification was opened on (a diagram's shape, where it was opened from one); null for none. */
    default Object getSelection() {
        return null;
    }

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);
}
