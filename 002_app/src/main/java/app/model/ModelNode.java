package app.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import alvotor.metamodel.ModelContext;
import app.project.WorkItem;
import app.workitem.transit.DescribedElement;

/**
 * A model ("Model"): a named folder of the project's model tree that holds other elements as its
 * children (models within models, sections of a grid, the impact analysis model ...).
 */
public class ModelNode extends DescribedElement {

    public static final String MODEL_TYPE = "Model";

    public ModelNode(ModelContext context) {
        super(context);
    }

    /** A new model node of the registered type, not yet placed in a project's model. */
    public static ModelNode createDefault() {
        return (ModelNode) app.workitem.transit.ModelRegistry.getInstance().getContext(MODEL_TYPE).newInstance();
    }

    // ---- as a node of a wireframe's states (app.ixrerix): the states below it, each keeping the
    // entries of the widgets it holds by id, and its work item, marked when a state changes

    private final List<ModelNode> states = new ArrayList<>();
    private final Map<String, ModelElement> entries = new HashMap<>();
    private WorkItem item;

    /** The states below this node. */
    public Iterator<ModelNode> getChildren() {
        return new ArrayList<>(states).iterator();
    }

    public void addState(ModelNode state) {
        states.add(state);
    }

    /** The entry of the widget of the id in this state; null where the state holds none. */
    public ModelElement getEntry(String id) {
        return entries.get(id);
    }

    public void putEntry(ModelElement entry) {
        entries.put(entry.getId(), entry);
    }

    /** The states below this node now, to restore them later. */
    public List<ModelNode> snapshot() {
        return new ArrayList<>(states);
    }

    /** Puts the states below this node back to those given (a snapshot, or some of them). */
    public void restore(List<ModelNode> nodes) {
        states.clear();
        states.addAll(nodes);
    }

    /** The state's work item; null where none was set. */
    public WorkItem getItem() {
        return item;
    }

    public void setItem(WorkItem item) {
        this.item = item;
    }

    /**
     * The work item of the widget model: the stored file its shape shows; made on first use when
     * create is set or its shape shows a file already (null otherwise). The scope is the project
     * to look in, null for the element's own.
     */
    public static WorkItem findWorkItem(ModelElement element, boolean create, Object scope) {
        if (element == null) {
            return null;
        }
        if (element.item == null && (create || element.getShape().getImageName() != null)) {
            element.item = new WorkItem(element.getShape());
        }
        return element.item;
    }
}
