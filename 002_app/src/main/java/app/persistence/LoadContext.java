package app.persistence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.MetaModelReference;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TicketedElement;

/**
 * The state of one load into a repository: the elements created so far by id, in order, so that
 * references resolve to them, and those not created yet resolve to proxies.
 */
public class LoadContext {

    private final ModelRepository repository;
    private final Map<String, TicketedElement> elements = new HashMap<>();
    private final List<TicketedElement> loaded = new ArrayList<>();

    public LoadContext(ModelRepository repository) {
        this.repository = repository;
    }

    public ModelRepository getRepository() {
        return repository;
    }

    public void addLoaded(TicketedElement element) {
        elements.put(element.getId(), element);
        loaded.add(element);
    }

    public List<TicketedElement> getLoaded() {
        return loaded;
    }

    /** The element with that id, or a proxy that finds it in the repository once it is there. */
    public MetaModelReference resolve(String id) {
        TicketedElement element = elements.get(id);
        if (element != null) {
            return element;
        }
        return new MetaModelProxy(id, repository);
    }
}
