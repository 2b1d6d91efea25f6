package app.change;

/** An item a ChangeSource reports as changed. */
public interface ChangeItem {
}
