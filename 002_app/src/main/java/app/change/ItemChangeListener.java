package app.change;

/** Told when items of a source changed. */
public interface ItemChangeListener {

    void itemsChanged(ChangeSource source, ChangeItem[] items);
}
