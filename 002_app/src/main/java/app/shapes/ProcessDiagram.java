package app.shapes;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

import app.archive.Lifecycle;
import app.canvas.DiagramModel;
import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.TaskElement;
import app.diagram.element.DataObjectElement;
import app.diagram.element.LaneElement;
import app.diagram.element.PoolElement;
import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;
import app.project.Project;
import app.shape.ShapeTemplate;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.Environment;
import app.workitem.transit.ModelElement2;

/**
 * The surface of a business process diagram: its tasks, pools, lanes and data objects are shown
 * by figures of their own kinds, and it presents the element the diagram was made for (a
 * process, or a phase of it). New shapes made on it get their model element under that one.
 * While a deliverable is added to it (its lifecycle), the model is changed in batch mode and the
 * surface shows the result once the addition ends.
 */
public class ProcessDiagram extends DiagramEditor implements DiagramModel, Lifecycle {

    /** The surface each shown process diagram is on. */
    private static final Map<Diagram, WeakReference<ProcessDiagram>> SHOWN = new WeakHashMap<Diagram, WeakReference<ProcessDiagram>>();

    private boolean batchMode;

    public ProcessDiagram(Project project, Diagram diagram) {
        super(project, diagram);
        synchronized (SHOWN) {
            SHOWN.put(diagram, new WeakReference<ProcessDiagram>(this));
        }
    }

    /** The surface the diagram is shown on, or null. */
    public static ProcessDiagram ownerOf(Diagram diagram) {
        synchronized (SHOWN) {
            WeakReference<ProcessDiagram> shown = SHOWN.get(diagram);
            return shown == null ? null : shown.get();
        }
    }

    public void start() {
        batchMode = Environment.setBatchMode(true);
    }

    public void stop() {
        Environment.setBatchMode(batchMode);
        loadDiagram();
    }

    @Override
    protected SelectedShape createFigure(ChildElement element) {
        ModelElement2 model = element.getModelElement();
        String key = element.getShapeType();
        if (element instanceof TaskElement) {
            return new TaskShape(this, model, element, key);
        }
        if (element instanceof PoolElement) {
            return new PoolShape(this, model, element, key);
        }
        if (element instanceof LaneElement) {
            return new LaneShape(this, model, element, key);
        }
        if (element instanceof DataObjectElement) {
            return new DataObjectShape(this, model, element, key);
        }
        return super.createFigure(element);
    }

    /** What the surface presents: the diagram and the element it was made for. */
    public ProcessDiagram getPresentation() {
        return this;
    }

    /**
     * The element the diagram was made for: the one it names as its owner or parent, else the
     * phase whose diagram it is (a phase names its diagram by id).
     */
    public ModelElement2 getElement() {
        Diagram diagram = getDiagram();
        ModelElement2 root = diagram.getRootElement(true);
        if (root == null && diagram.getModelRepository() != null) {
            for (ModelElement2 phase : diagram.getModelRepository().getElementsByType("EAPhase")) {
                if (diagram.getId().equals(((EAPhaseModel) phase).getDiagramId())) {
                    return phase;
                }
            }
        }
        return root;
    }

    /** The figures on the surface. */
    public Collection<SelectedShape> getElements() {
        return getNodes();
    }

    public ShapeTemplate getTemplate(String shapeType) {
        return new ShapeTemplate(shapeType);
    }

    /** The figure of the model element's shape on the diagram, or null. */
    public SelectedShape findShape(ModelElement2 element) {
        DiagramElement2 shape = element == null ? null : getDiagram().findElement(element);
        return shape == null ? null : figureOf(shape);
    }

    public SelectedShape createShape(String shapeType) {
        // The shape gets its model element before it is on the diagram, where its figure is made.
        ChildElement shape = (ChildElement) getDiagram().createShape(shapeType);
        ModelElement2 owner = getElement();
        if (owner != null) {
            shape.setModelElement(owner.createChild(shapeType));
        }
        getDiagram().addElement(shape);
        loadDiagram();
        return figureOf(shape);
    }

    public void add(SelectedShape shape) {
        ChildElement element = shape.getChildElement();
        if (element != null && element.getDiagram() != getDiagram()) {
            getDiagram().addElement(element);
        }
        loadDiagram();
    }
}
