package app.items;

import java.io.File;

import app.workitem.transit.ModelItem;
import app.workitem.transit.ModelRepository;

/** One attached file listed for export: the reference element, found again by id in its repository. */
public class ListItem {
    private final String id;
    private final ModelRepository repository;

    public ListItem(String id, ModelRepository repository) {
        this.id = id;
        this.repository = repository;
    }

    /** The reference; null once it has left the repository. */
    public ModelItem getElement() {
        return repository == null ? null : (ModelItem) repository.findById(id);
    }

    /** The referenced file; null where the reference or its path is gone. */
    public File getFile() {
        ModelItem element = getElement();
        return element == null ? null : element.getFile();
    }
}
