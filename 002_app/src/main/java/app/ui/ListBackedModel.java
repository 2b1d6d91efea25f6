package app.ui;

import java.util.List;

import javax.swing.AbstractListModel;

/**
 * A list model over a list the caller hands in: elements are added and removed through the model,
 * which tells its list views of each change.
 */
public class ListBackedModel<E> extends AbstractListModel<E> {

    private final List<E> items;

    public ListBackedModel(List<E> items) {
        this.items = items;
    }

    @Override
    public int getSize() {
        return items.size();
    }

    /** The element at the index; null for an index outside the list. */
    @Override
    public E getElementAt(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public Object[] toArray() {
        return items.toArray();
    }

    public void addElement(E element) {
        int index = items.size();
        items.add(element);
        fireIntervalAdded(this, index, index);
    }

    /** Removes the element (the first equal one); false when the list does not hold it. */
    public boolean removeElement(E element) {
        int index = items.indexOf(element);
        if (index < 0) {
            return false;
        }
        items.remove(index);
        fireIntervalRemoved(this, index, index);
        return true;
    }

    /** Removes every element. */
    public void clear() {
        int size = items.size();
        if (size > 0) {
            items.clear();
            fireIntervalRemoved(this, 0, size - 1);
        }
    }

    /** Tells the views that the element at the index changed, so its row is drawn again. */
    public void fireItemChanged(int index) {
        fireContentsChanged(this, index, index);
    }
}
