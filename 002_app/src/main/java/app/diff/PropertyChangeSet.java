package app.diff;

/** A change that holds changed property values. */
public interface PropertyChangeSet {

    PropertyValueChange[] getPropertyChanges();
}
