package app.figure.stakeholder;

import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import app.node.ModeNodeFigure;
import app.node.ParallelogramType;
import app.priromex.SelectedShape;
import app.view.Bounds;
import app.view.ShapePainter;

/**
 * The node types of the motivation elements by the shape type they draw: a shape of one of these
 * types is drawn as its type draws it (a box with cut corners and the type's icon).
 */
public final class StakeholderNotation {

    private static final Map<String, ChamferedFigureType> TYPES = new HashMap<String, ChamferedFigureType>();
    /** The types whose figures draw themselves in a mode (the requirement and the constraint). */
    private static final Map<String, ParallelogramType> MODE_TYPES = new HashMap<String, ParallelogramType>();

    static {
        register(new StakeholderType());
        register(new DriverType());
        register(new AssessmentType());
        register(new GoalType());
        register(new OutcomeType());
        register(new PrincipleType());
        MODE_TYPES.put("AlvoTorRequirement", new RequirementType());
        MODE_TYPES.put("AlvoTorConstraint", new ConstraintType());
    }

    private StakeholderNotation() {
    }

    private static void register(ChamferedFigureType type) {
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
        ChamferedFigureType type = TYPES.get(shapeType);
        if (type != null) {
            return type.getPainter();
        }
        ParallelogramType modeType = MODE_TYPES.get(shapeType);
        return modeType == null ? null : new ModeFigurePainter(modeType);
    }

    /** Draws each shape through a figure of the type, kept per shape, sized and coloured as the shape. */
    private static final class ModeFigurePainter extends ShapePainter {
        private final ParallelogramType type;
        private final Map<Bounds, ModeNodeFigure> figures = new WeakHashMap<Bounds, ModeNodeFigure>();

        ModeFigurePainter(ParallelogramType type) {
            this.type = type;
        }

        ModeNodeFigure figureOf(Bounds shape) {
            ModeNodeFigure figure = figures.get(shape);
            if (figure == null) {
                figure = (ModeNodeFigure) type.createFigure(shape.getOwner());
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
