/*
 * Sorts model elements by their place in a repository's element iteration: the constructor records
 * each element's index once, and compare looks both up, so later repository changes are not seen.
 */
package diagram.export;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** Orders elements as their repository holds them (the order they were added); others go last. */
class ModelOrderComparator implements Comparator<ModelElement2> {
    private final Map<ModelElement2, Integer> order = new HashMap<ModelElement2, Integer>();

    ModelOrderComparator(ModelRepository repository) {
        int i = 0;
        for (Iterator<?> it = repository.elementIterator(); it.hasNext(); ) {
            order.put((ModelElement2) it.next(), i++);
        }
    }

    @Override
    public int compare(ModelElement2 a, ModelElement2 b) {
        return Integer.compare(indexOf(a), indexOf(b));
    }

    private int indexOf(ModelElement2 element) {
        Integer index = order.get(element);
        // Unlisted elements get Integer.MAX_VALUE and tie with each other, so two of them compare
        // as 0.
        return index == null ? Integer.MAX_VALUE : index;
    }
}
