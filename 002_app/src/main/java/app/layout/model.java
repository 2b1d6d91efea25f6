package app.layout;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import app.connector.BsConnector;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.edit.undo.TargetBoundsCommand;
import app.event.ChangeEvent2;
import app.history.UndoAction;
import app.diagram.Diagram;
import app.priromex.DiagramEditor;
import app.priromex.Port;
import app.priromex.SelectedShape;
import app.priromex.ShapeMover;
import app.undo.ConnectorAction;
import app.project.Project;
import app.view.Bounds;
import app.workitem.transit.ModelElement2;

/**
 * The editing surface of a diagram that lays out its shapes itself (a breakdown structure
 * diagram, app.diagram.ModelDiagram): its shapes are layout nodes, each hung by a connector
 * from the shape of its model element's parent, and its layout strategy (app.layout.TreeLayout)
 * arranges them as trees. A node is dragged through app.layout.DiagramLayout: over another node it
 * is hung below it (and that tree laid out), elsewhere it moves and its tree is laid out again
 * when it is let go; each drag is one edit of the history.
 */
public class model extends DiagramEditor {
    private final LayoutStrategy layoutStrategy = new TreeLayout();
    /** Where the mouse is on the screen while a node is dragged. */
    private Point dragScreenPoint;
    private boolean dragging;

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

    /**
     * Places the shapes, then hangs each from the shape that the diagram's nesting connector
     * (BSConnector, saved) ends at it from, else from the shape of its model element's parent.
     */
    @Override
    public void loadDiagram() {
        super.loadDiagram();
        List<LayoutNode> nodes = nodes();
        for (DeployedObject nesting : getDesign().getConnectors()) {
            if (!(nesting instanceof BsConnector)) {
                continue;
            }
            LayoutNode from = null;
            LayoutNode to = null;
            for (LayoutNode node : nodes) {
                from = node.getChildElement() == nesting.getFrom() ? node : from;
                to = node.getChildElement() == nesting.getTo() ? node : to;
            }
            if (from != null && to != null && DepthUtil.connectorOf(to) == null) {
                hang(from, to);
            }
        }
        for (LayoutNode node : nodes) {
            ModelElement2 element = node.getModelElement();
            ModelElement2 parent = element != null ? element.getParent() : null;
            if (parent == null || DepthUtil.connectorOf(node) != null) {
                continue;
            }
            for (LayoutNode candidate : nodes) {
                if (candidate.getModelElement() == parent) {
                    hang(candidate, node);
                    break;
                }
            }
        }
        for (LayoutNode node : nodes) {
            boolean installed = false;
            for (MouseListener listener : node.getMouseListeners()) {
                installed |= listener instanceof NodeDrag;
            }
            if (!installed) {
                new NodeDrag(node).install();
            }
        }
    }

    private void hang(LayoutNode parent, LayoutNode node) {
        Port connector = connectorFactory(DepthUtil.connectorKind(parent, node)).create(this);
        connector.initialize();
        addConnector(connector, false);
        connector.setSource(parent);
        connector.setTarget(node);
    }

    /**
     * Keeps the diagram's nesting connectors in step with the surface, in the drag's edit: a node
     * hung from another shape than its model element's parent's (dropped on it) is saved so.
     */
    private void keepHangs() {
        ApplicationContext context = ApplicationContext.getInstance();
        for (LayoutNode node : nodes()) {
            LayoutNode parent = DepthUtil.parentOf(node);
            ChildElement from = parent == null || node.getModelElement() == null
                    || parent.getModelElement() == node.getModelElement().getParent() ? null : parent.getChildElement();
            DeployedObject kept = null;
            for (DeployedObject connector : node.getChildElement().getDeployedObjects()) {
                kept = connector instanceof BsConnector ? connector : kept;
            }
            if (kept != null && kept.getFrom() != from) {
                context.record(new ConnectorAction((ChildElement) kept.getFrom()));
                kept.detach(null);
            }
            if (from != null && (kept == null || kept.getFrom() != from)) {
                context.record(new ConnectorAction(from));
                BsConnector connector = new BsConnector();
                connector.attach(from);
                connector.attachEnd(node.getChildElement());
                getDesign().addElement(connector);
            }
        }
    }

    /** While a node is dragged, where the mouse is (DiagramLayout finds the node under it there). */
    @Override
    public Point getLastScreenPoint() {
        return dragScreenPoint != null ? dragScreenPoint : super.getLastScreenPoint();
    }

    /**
     * Opens the drag's edit (named Move, or Resize for a node resized): what undo puts back, the
     * nodes' places and the connectors' ends.
     */
    private void beginDrag(String name) {
        dragging = true;
        ApplicationContext context = ApplicationContext.getInstance();
        context.beginTransaction();
        context.nameTransaction(name);
        for (Object item : getDiagramItems()) {
            if (item instanceof LayoutNode) {
                context.record(new TargetBoundsCommand((LayoutNode) item, ((LayoutNode) item).getBounds()));
            } else if (item instanceof Connector) {
                context.record(new ConnectorEnds((Connector) item));
            }
        }
        if ("Move".equals(name)) {
            DiagramLayout.refreshLayout(this);
        }
    }

    /**
     * Lets the node go: DiagramLayout finishes the drag; a resized node keeps its new size and
     * its tree is laid out again around it (LayoutHelper.relayoutNode).
     */
    private void endDrag(LayoutNode resized, java.awt.Dimension startSize) {
        try {
            if (resized != null) {
                // the layout's model keeps where the node was; then the size shown while dragging
                // becomes the node's own (written to its shape) and the nodes below it follow
                java.awt.Rectangle size = resized.getBounds();
                resized.setSize(startSize);
                LayoutHelper.getState().getMapping().get(resized);
                resized.applyBounds(size.x, size.y, size.width, size.height, false, true);
                LayoutHelper.relayoutNode(resized, size.x, size.y, size.width, size.height);
                for (LayoutNode node : nodes()) {
                    node.commitLayout();
                }
                LayoutHelper.setState(null);
            } else {
                DiagramLayout.finishEdit(this);
                keepHangs();
            }
        } finally {
            dragScreenPoint = null;
            dragging = false;
            ApplicationContext.getInstance().endTransaction();
            refresh();
        }
    }

    /** A connector the layout makes while a node is dragged is taken off again by undo. */
    @Override
    public void addConnector(Port connector, boolean select) {
        super.addConnector(connector, select);
        if (dragging) {
            ApplicationContext.getInstance().record(new ChangeEvent2(connector, true));
        }
    }

    /** The ends of a connector, swapped back and forth by undo and redo. */
    private static final class ConnectorEnds extends UndoAction {
        private final Connector connector;
        private Bounds source;
        private Bounds target;

        ConnectorEnds(Connector connector) {
            this.connector = connector;
            this.source = connector.getSource();
            this.target = connector.getTarget();
        }

        @Override
        public void swap() {
            Bounds oldSource = connector.getSource();
            Bounds oldTarget = connector.getTarget();
            connector.setSource(source);
            connector.setTarget(target);
            source = oldSource;
            target = oldTarget;
        }
    }

    /**
     * Drags a node through DiagramLayout instead of the shape mover, which still selects the node
     * on a press and opens its context menu. A drag from the node's bottom right corner resizes it.
     */
    private final class NodeDrag extends MouseAdapter {
        private final LayoutNode node;
        private ShapeMover mover;
        private Point pressed;
        private Point start;
        private boolean dragged;
        /** The node's size when a drag from its bottom right corner began; null for a move. */
        private java.awt.Dimension resizing;

        NodeDrag(LayoutNode node) {
            this.node = node;
        }

        void install() {
            for (MouseListener listener : node.getMouseListeners()) {
                if (listener instanceof ShapeMover) {
                    mover = (ShapeMover) listener;
                    node.removeMouseListener(mover);
                    node.removeMouseMotionListener(mover);
                }
            }
            node.addMouseListener(this);
            node.addMouseMotionListener(this);
        }

        @Override
        public void mousePressed(MouseEvent e) {
            if (mover != null) {
                mover.mousePressed(e);
            }
            if (e.isPopupTrigger() || !SwingUtilities.isLeftMouseButton(e) || isReadOnly() || node.isLocked()) {
                return;
            }
            pressed = SwingUtilities.convertPoint(node, e.getPoint(), model.this);
            start = node.getLocation();
            dragged = false;
            resizing = e.getX() >= node.getWidth() - RESIZE_CORNER && e.getY() >= node.getHeight() - RESIZE_CORNER
                    ? node.getSize() : null;
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            if (pressed == null) {
                return;
            }
            if (!dragged) {
                dragged = true;
                beginDrag(resizing != null ? "Resize" : "Move");
            }
            Point now = SwingUtilities.convertPoint(node, e.getPoint(), model.this);
            if (resizing != null) {
                // never smaller than the node's caption needs (on the grid)
                java.awt.Rectangle size = new java.awt.Rectangle(node.getX(), node.getY(),
                        Math.max(RESIZE_CORNER * 2, resizing.width + now.x - pressed.x),
                        Math.max(RESIZE_CORNER * 2, resizing.height + now.y - pressed.y));
                node.setSize(new app.diagram.edit.BoundsExpander(node).expandBounds(size, true).getSize());
                return;
            }
            dragScreenPoint = e.getLocationOnScreen();
            DiagramLayout.moveGroup(node, start.x + now.x - pressed.x, start.y + now.y - pressed.y);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (pressed == null) {
                if (mover != null && e.isPopupTrigger()) {
                    mover.mouseReleased(e);
                }
                return;
            }
            pressed = null;
            if (dragged) {
                dragged = false;
                endDrag(resizing != null ? node : null, resizing);
            }
        }
    }

    /** How near a node's bottom right corner a drag resizes it. */
    private static final int RESIZE_CORNER = 8;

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
