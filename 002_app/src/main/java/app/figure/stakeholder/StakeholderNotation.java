package app.figure.stakeholder;

import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import app.node.ModeNodeFigure;
import java.util.function.Function;

import app.view.Owner;
import app.priromex.SelectedShape;
import app.view.Bounds;
import app.view.ShapePainter;

/**
 * The node types of the motivation elements by the shape type they draw: a shape of one of these
 * types is drawn as its type draws it (a box with cut corners and the type's icon). The plateau,
 * gap, deliverable and work package shapes are drawn by their types' painters the same way.
 */
public final class StakeholderNotation {

    private static final Map<String, app.types.NodeType> TYPES = new HashMap<String, app.types.NodeType>();
    /**
     * How the figures that draw themselves in a mode are made, by shape type (the requirement and
     * the constraint, the implementation event, the technology event, node, system software, process, interaction and collaboration).
     */
    private static final Map<String, Function<Owner, Bounds>> MODE_TYPES = new HashMap<String, Function<Owner, Bounds>>();
    /** The box shapes whose edit part's figure draws them (the network box, the infrastructure service), by shape type. */
    private static final Map<String, Function<Owner, Bounds>> PART_TYPES = new HashMap<String, Function<Owner, Bounds>>();
    /** The connector types of the motivation relationships and of the technology network. */
    private static final Map<String, app.notation.EdgeType> EDGE_TYPES = new HashMap<String, app.notation.EdgeType>();

    static {
        register(new StakeholderType());
        register(new DriverType());
        register(new AssessmentType());
        register(new GoalType());
        register(new OutcomeType());
        register(new PrincipleType());
        // the Implementation & Migration palette's plateau, gap, deliverable and work package
        register(new alvotor.implementation.PlateauType());
        register(new alvotor.implementation.GapType());
        register(new alvotor.implementation.DeliverableType());
        register(new alvotor.implementation.WorkPackageType());
        MODE_TYPES.put("AlvoTorRequirement", new RequirementType()::createFigure);
        MODE_TYPES.put("AlvoTorConstraint", new ConstraintType()::createFigure);
        MODE_TYPES.put("AlvoTorImplementationEvent", new alvotor.implementation.ImplementationEventType()::createFigure);
        MODE_TYPES.put("AlvoTorTechnologyEvent", new app.alvotor.TechnologyEventElement()::createEditPart);
        MODE_TYPES.put("AlvoTorNode", new app.alvotor.NodeElement()::createEditPart);
        MODE_TYPES.put("AlvoTorSystemSoftware", new app.alvotor.SystemSoftwareElement()::createEditPart);
        MODE_TYPES.put("AlvoTorTechnologyProcess", new app.alvotor.TechnologyProcessElement()::createEditPart);
        MODE_TYPES.put("AlvoTorTechnologyInteraction", new app.alvotor.TechnologyInteractionElement()::createEditPart);
        MODE_TYPES.put("AlvoTorTechnologyCollaboration", new app.alvotor.CollaborationElement()::createEditPart);
        PART_TYPES.put("AlvoTorNetworkBox", new app.alvotor.NetworkBoxTool()::createEditPart);
        PART_TYPES.put("AlvoTorInfrastructureService", new app.alvotor.InfrastructureTool()::createEditPart);
        EDGE_TYPES.put("AlvoTorInfluence", new InfluenceType());
        EDGE_TYPES.put("AlvoTorNetwork", new app.alvotor.NetworkFigure());
        // the architecture connector types (access, used by and the reversed ones), known by name
        // (app.priromex.LinkType.forName) to the surfaces that draw their connectors with their heads
        new v.alvotor.AccessType();
        new v.alvotor.UndirectedAccessType();
        new v.alvotor.ReversedAccessType();
        new v.alvotor.UsedByType();
        new v.alvotor.ReversedUsedByType();
        new v.alvotor.ReversedAggregationType();
        new v.alvotor.ReversedAssignmentType();
        new v.alvotor.ReversedAssociationType();
        new v.alvotor.ReversedCompositionType();
        new v.alvotor.ReversedProvideType();
        new v.alvotor.ReversedRealizationType();
        new v.alvotor.ReversedRequireType();
    }

    /**
     * The painter of a connector of a motivation relationship (an influence: an arrow with its
     * strength beside it); null for another connector type.
     */
    public static ShapePainter connectorPainterFor(String shapeType) {
        app.notation.EdgeType type = shapeType == null ? null : EDGE_TYPES.get(shapeType);
        return type == null ? null : new ConnectorFigurePainter(type);
    }

    /**
     * Draws each connector through a connector figure of its type, kept per connector with the
     * handler (the type's handler class) that keeps the figure in step with the relationship.
     */
    private static final class ConnectorFigurePainter extends ShapePainter {
        private final app.notation.EdgeType type;
        private final Map<Bounds, app.graph.EdgeFigure> figures = new WeakHashMap<Bounds, app.graph.EdgeFigure>();

        ConnectorFigurePainter(app.notation.EdgeType type) {
            this.type = type;
        }

        private app.graph.EdgeFigure figureOf(app.priromex.Port port) {
            app.graph.EdgeFigure figure = figures.get(port);
            if (figure == null) {
                figure = type.createConnector(port.getOwner());
                if (figure instanceof app.diagram.edit.ConnectorFigure) {
                    ((app.diagram.edit.ConnectorFigure) figure).setModelElement(port.getModelElement());
                }
                if (type.getHandlerClass() != null) {
                    try {
                        app.priromex.ModelChangeHandler handler = (app.priromex.ModelChangeHandler) Class.forName(type.getHandlerClass())
                                .getConstructor(app.priromex.Port.class).newInstance(port);
                        handler.attach(figure, port.getModelElement());
                    } catch (ReflectiveOperationException e) {
                        app.util.Logger2.logError(e);
                    }
                }
                figures.put(port, figure);
            }
            figure.setBounds(port.getBounds());
            figure.setLineColor(port.getLineColor());
            figure.getPoints().clear();
            java.awt.Rectangle from = port.getSource().getBounds();
            java.awt.Rectangle to = port.getTarget().getBounds();
            java.awt.Point start = border(from, to);
            java.awt.Point end = border(to, from);
            figure.getPoints().add(new java.awt.Point(start.x - port.getX(), start.y - port.getY()));
            figure.getPoints().add(new java.awt.Point(end.x - port.getX(), end.y - port.getY()));
            return figure;
        }

        /** Where the line from the rectangle's centre to the other's leaves the rectangle. */
        private static java.awt.Point border(java.awt.Rectangle r, java.awt.Rectangle other) {
            double cx = r.getCenterX();
            double cy = r.getCenterY();
            double dx = other.getCenterX() - cx;
            double dy = other.getCenterY() - cy;
            if (dx == 0 && dy == 0) {
                return new java.awt.Point((int) cx, (int) cy);
            }
            double scale = Math.min(dx == 0 ? Double.MAX_VALUE : r.width / 2.0 / Math.abs(dx),
                    dy == 0 ? Double.MAX_VALUE : r.height / 2.0 / Math.abs(dy));
            return new java.awt.Point((int) Math.round(cx + dx * scale), (int) Math.round(cy + dy * scale));
        }

        @Override
        protected void paint(Graphics2D g, Bounds shape) {
            if (shape instanceof app.priromex.Port && ((app.priromex.Port) shape).isConnected()) {
                figureOf((app.priromex.Port) shape).paint(g);
            }
        }

        @Override
        protected boolean contains(double x, double y, Bounds shape, boolean full) {
            if (!(shape instanceof app.priromex.Port) || !((app.priromex.Port) shape).isConnected()) {
                return false;
            }
            app.graph.EdgeFigure figure = figureOf((app.priromex.Port) shape);
            java.awt.Point a = figure.getSourcePoint();
            java.awt.Point b = figure.getTargetPoint();
            return java.awt.geom.Line2D.ptSegDist(a.x, a.y, b.x, b.y, x, y) <= 3;
        }
    }

    private StakeholderNotation() {
    }

    private static void register(app.types.NodeType type) {
        TYPES.put(type.getName(), type);
    }

    /**
     * The painter of the shape type's node type; null for a shape type of no motivation element. A
     * requirement or constraint shape is drawn by a figure of its type, in the mode its shape or
     * diagram chooses (as a box or as a symbol).
     */
    public static ShapePainter painterFor(String shapeType) {
        if (shapeType == null) {
            return null;
        }
        app.types.NodeType type = TYPES.get(shapeType);
        if (type != null) {
            return type.getPainter();
        }
        Function<Owner, Bounds> partType = PART_TYPES.get(shapeType);
        if (partType != null) {
            return partType.apply(null).getPainter();
        }
        Function<Owner, Bounds> modeType = MODE_TYPES.get(shapeType);
        return modeType == null ? null : new ModeFigurePainter(modeType);
    }

    /** Draws each shape through a figure of the type, kept per shape, sized and coloured as the shape. */
    private static final class ModeFigurePainter extends ShapePainter {
        private final Function<Owner, Bounds> type;
        private final Map<Bounds, ModeNodeFigure> figures = new WeakHashMap<Bounds, ModeNodeFigure>();

        ModeFigurePainter(Function<Owner, Bounds> type) {
            this.type = type;
        }

        ModeNodeFigure figureOf(Bounds shape) {
            ModeNodeFigure figure = figures.get(shape);
            if (figure == null) {
                figure = (ModeNodeFigure) type.apply(shape.getOwner());
                if (shape instanceof SelectedShape) {
                    figure.setShape(((SelectedShape) shape).getChildElement());
                }
                figures.put(shape, figure);
            }
            figure.updateMode();
            figure.setSize(shape.getSize());
            figure.setFillPaint(shape.getFillPaint());
            figure.setLineColor(shape.getLineColor());
            return figure;
        }

        @Override
        public void paintOutline(Graphics2D g, Bounds shape) {
            ModeNodeFigure figure = figureOf(shape);
            figure.getPainter().paintOutline(g, figure);
        }

        @Override
        protected boolean contains(double x, double y, Bounds shape, boolean full) {
            return figureOf(shape).contains((int) x, (int) y);
        }
    }
}
