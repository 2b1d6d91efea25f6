package v.chf;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import diagram.export.SortOrders;

/** The model an export is read back into: its elements, and the sort order of its list attributes. */
public class ExportModel {

    private final ModelRepository repository;
    private final SortOrders sortOrders = new SortOrders();

    public ExportModel(ModelRepository repository) {
        this.repository = repository;
    }

    public SortOrders getSortOrders() {
        return sortOrders;
    }

    /** The element with that id, or null. */
    public ModelElement2 findElement(String id) {
        return id == null ? null : repository.findElement(id);
    }
}
