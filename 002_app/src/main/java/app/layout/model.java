package app.layout;

import java.util.ArrayList;
import java.util.List;

import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.priromex.DiagramEditor;
import app.priromex.Port;
import app.priromex.SelectedShape;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * The editing surface of a diagram that lays out its shapes itself (a breakdown structure
 * diagram, app.diagram.ModelDiagram): its shapes are layout nodes, each hung by a connector
 * from the shape of its model element's parent, and its layout strategy (app.layout.TreeLayout)
 * arranges them as trees.
 */
public class model extends DiagramEditor {
    private final LayoutStrategy layoutStrategy = new TreeLayout();

    public model(Project project, Diagram diagram) {
        super(project, diagram);
    }

    public LayoutStrategy getLayoutStrategy() {
        return layoutStrategy;
    }

    @Override
    protected SelectedShape createFigure(ChildElement element) {
        return new LayoutNode(this, element.getModelElement(), element, element.getShapeType());
    }

    @Override
    public ConnectorFactory connectorFactory(String kind) {
        return editor -> new Connector(editor, null, kind);
    }

    /** Places the shapes, then hangs each from the shape of its model element's parent. */
    @Override
    public void loadDiagram() {
        super.loadDiagram();
        List<LayoutNode> nodes = nodes();
        for (LayoutNode node : nodes) {
            ModelElement2 element = node.getModelElement();
            ModelElement2 parent = element != null ? element.getParent() : null;
            if (parent == null || DepthUtil.connectorOf(node) != null) {
                continue;
            }
            for (LayoutNode candidate : nodes) {
                if (candidate.getModelElement() == parent) {
                    Port connector = connectorFactory(DepthUtil.connectorKind(candidate, node)).create(this);
                    connector.initialize();
                    addConnector(connector, false);
                    connector.setSource(candidate);
                    connector.setTarget(node);
                    break;
                }
            }
        }
    }

    private List<LayoutNode> nodes() {
        List<LayoutNode> nodes = new ArrayList<>();
        for (Object item : getDiagramItems()) {
            if (item instanceof LayoutNode) {
                nodes.add((LayoutNode) item);
            }
        }
        return nodes;
    }

    /** The diagram window's Layout button: lays out the trees (layoutTrees). */
    public javax.swing.Action getLayoutAction() {
        return new javax.swing.AbstractAction("Layout") {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                layoutTrees();
            }
        };
    }

    /**
     * Lays out the trees of the selected shapes (of every tree when nothing is selected) as one
     * edit of the history: the top of each tree stays, the shapes below it are placed under it.
     */
    public void layoutTrees() {
        if (getSelectionModel().getSelectedShapes().isEmpty()) {
            for (LayoutNode node : nodes()) {
                if (DepthUtil.parentOf(node) == null) {
                    select(node);
                }
            }
        }
        ApplicationContext context = ApplicationContext.getInstance();
        context.beginTransaction();
        context.nameTransaction("Layout");
        try {
            LayoutHelper.collectLayout(this);
            LayoutHelper.finishLayout(this);
        } finally {
            context.endTransaction();
        }
    }
}
