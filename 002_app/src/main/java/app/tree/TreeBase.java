package app.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Brings a list of existing items in line with a wanted list: an existing item answers the wanted
 * one of the same type and label (the first such item, in the existing list's order), is updated
 * from it and placed at its index; a wanted item that no existing one answers is created at its
 * index; an existing item that answers none is deleted, before the updates and creations so that
 * the indices they are placed at are those of the wanted list.
 *
 * @param <E>
 *            the existing items
 * @param <M>
 *            the wanted items
 */
public abstract class TreeBase<E, M> {

    /** The kind of an existing or wanted item; items of different kinds never answer each other. */
    protected abstract int getType(Object node);

    /** The label an existing and a wanted item are matched by. */
    protected abstract String getLabel(Object node);

    protected abstract void create(M wanted, int index);

    protected abstract void update(E existing, M wanted, int index);

    protected abstract void delete(Object existing);

    public void sync(List<? extends E> existing, List<? extends M> wanted) {
        List<E> unmatched = new ArrayList<E>(existing);
        List<E> matches = new ArrayList<E>(wanted.size());
        for (M item : wanted) {
            E match = null;
            for (E candidate : unmatched) {
                if (getType(candidate) == getType(item) && Objects.equals(getLabel(candidate), getLabel(item))) {
                    match = candidate;
                    break;
                }
            }
            if (match != null) {
                unmatched.remove(match);
            }
            matches.add(match);
        }
        for (E item : unmatched) {
            delete(item);
        }
        for (int index = 0; index < wanted.size(); index++) {
            E match = matches.get(index);
            if (match != null) {
                update(match, wanted.get(index), index);
            } else {
                create(wanted.get(index), index);
            }
        }
    }
}
