package app.diagram;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.DataTable;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * A data table diagram: it shows a data table model (the part of the model it is about), which it
 * finds in the repository by the table's address (saved with the diagram).
 */
public class DiagramPart extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "DataTableDiagram";
    /** The model type of the table a data table diagram shows. */
    public static final String TABLE_MODEL_TYPE = "DataTable";

    private final java.util.List<ModelEventListener> modelEventListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public DiagramPart(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    /**
     * The data table the diagram shows, found in the repository; with create, where it has none,
     * a new one in the repository, which the diagram then shows.
     */
    public DataTable findPart(boolean create, ModelRepository repository) {
        ModelElement2 table = repository == null ? null : repository.findByAddress(getLink("table"));
        if (table == null && create && repository != null) {
            table = repository.createModelElement(TABLE_MODEL_TYPE, getName());
            setLink("table", table.getAddress());
        }
        return table instanceof DataTable ? (DataTable) table : null;
    }

    /** The id of the data table the diagram shows (its address's last id); null before it shows one. */
    public String getPartId() {
        String address = getLink("table");
        return address == null ? null : address.substring(address.lastIndexOf('/') + 1);
    }

    public void addModelEventListener(ModelEventListener listener) {
        modelEventListeners.add(listener);
    }

    public void removeModelEventListener(ModelEventListener listener) {
        modelEventListeners.remove(listener);
    }

    /** Tells the diagram's listeners of the event. */
    public void fire(ModelEvent event) {
        for (ModelEventListener listener : modelEventListeners) {
            listener.onModeEvent(event);
        }
    }

    /** The model elements under the diagram's data table (its rows and what they hold). */
    public ModelElement2[] getContents() {
        return app.workitem.transit.ArrayUtil.collectMatching(getRootElement(), null, null);
    }

    /** The element the diagram's rows are made under: its data table, or null. */
    public ModelElement2 getRootElement() {
        return findPart(false, getModelRepository());
    }
}
