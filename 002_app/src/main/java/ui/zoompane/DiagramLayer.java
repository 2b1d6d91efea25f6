package ui.zoompane;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLayeredPane;

import app.diagram.MaturityAnalysis;
import app.ui.BoundsVisitor;
import app.widgets.LayoutDelegate;
import app.workitem.transit.MaturityFactor;
import app.workitem.transit.MaturityFactorContainer;
import app.workitem.transit.MaturityModelElement;
import app.workitem.transit.MaturityStage;
import app.workitem.transit.MaturityStageContainer;
import app.workitem.transit.TicketedElement;

/**
 * The chart of a maturity analysis: one axis per maturity factor around a circle, the factor's box
 * (its nickname) at the end of its axis, and one polygon per stage joining the stage's value of
 * each factor (0 at the centre, 1 on the circle). The layer follows the analysis's children, so
 * a factor added, deleted or moved shows at once.
 */
class DiagramLayer extends JLayeredPane {
    /** The radius of the chart's circle and the gap between the circle and a box, at zoom 1. */
    private static final int RADIUS = 150;
    private static final int LABEL_GAP = 30;
    /** Room left of and above the circle for the boxes, at zoom 1. */
    private static final int ROOM_X = 120;
    private static final int ROOM_Y = 40;
    private static final Color GRID_COLOR = new Color(200, 200, 200);
    private static final Color[] STAGE_COLORS = {new Color(79, 129, 189), new Color(192, 80, 77),
        new Color(155, 187, 89), new Color(128, 100, 162), new Color(247, 150, 70)};

    private final DiagramPane pane;
    private final List<NodeBox> boxes = new ArrayList<>();
    private final PropertyChangeListener modelListener = event -> {
        if (TicketedElement.CHILDREN.equals(event.getPropertyName())) {
            refreshLayout();
        }
    };
    private final LayoutDelegate layout = new LayoutDelegate() {
        protected void layoutComponents(BoundsVisitor sink) {
            placeBoxes(sink, edge -> { }, edge -> { });
        }
    };
    private MaturityModelElement model;

    DiagramLayer(DiagramPane pane) {
        this.pane = pane;
        setLayout(null);
        setOpaque(false);
    }

    /** Shows the analysis's maturity model (none when null), in place of the one shown before. */
    void setMaturityModel(MaturityAnalysis analysis, MaturityModelElement model) {
        if (this.model != null) {
            this.model.removePropertyChangeListener(modelListener);
        }
        this.model = model;
        if (model != null) {
            model.addPropertyChangeListener(modelListener);
        }
        refreshLayout();
    }

    /** Makes a box for each factor of the model, in the factors' order, and lays them out. */
    void refreshLayout() {
        removeBoxes();
        MaturityFactor[] factors = getFactors();
        for (int i = 0; i < factors.length; i++) {
            NodeBox box = NodeBox.create(factors[i], new BoxContext(i));
            boxes.add(box);
            add(box);
        }
        revalidate();
        repaint();
    }

    /** Lets go of the model and the boxes. */
    void dispose() {
        if (model != null) {
            model.removePropertyChangeListener(modelListener);
        }
        removeBoxes();
        model = null;
    }

    void repaintAll() {
        for (NodeBox box : boxes) {
            box.repaint();
        }
        repaint();
    }

    List<NodeBox> getBoxes() {
        return new ArrayList<>(boxes);
    }

    private void removeBoxes() {
        for (ItemBinder box : boxes) {
            box.detachMouseListener();
            remove((Component) box);
        }
        boxes.clear();
    }

    private MaturityFactor[] getFactors() {
        MaturityFactorContainer factors = model == null ? null : model.getFactorContainer(false);
        return factors == null ? new MaturityFactor[0] : factors.toFactorArray();
    }

    private MaturityStage[] getStages() {
        MaturityStageContainer stages = model == null ? null : model.getStageContainer(false);
        return stages == null ? new MaturityStage[0] : stages.getStageArray();
    }

    /** The chart's circle at zoom 1. */
    private static Rectangle circle() {
        return new Rectangle(ROOM_X + LABEL_GAP, ROOM_Y + LABEL_GAP, 2 * RADIUS, 2 * RADIUS);
    }

    /**
     * The point at the given fraction of the factor's axis at zoom 1: the axes start at the top
     * and go round clockwise.
     */
    static Point2D axisPoint(int index, int count, double fraction) {
        Rectangle circle = circle();
        double angle = -Math.PI / 2 + 2 * Math.PI * index / Math.max(1, count);
        return new Point2D.Double(circle.getCenterX() + Math.cos(angle) * RADIUS * fraction,
                circle.getCenterY() + Math.sin(angle) * RADIUS * fraction);
    }

    private void placeBoxes(BoundsVisitor sink, EdgeSink right, EdgeSink bottom) {
        int count = boxes.size();
        double outside = (RADIUS + LABEL_GAP) / (double) RADIUS;
        for (int i = 0; i < count; i++) {
            boxes.get(i).placeAt(sink, axisPoint(i, count, outside), right, bottom, circle());
        }
    }

    @Override
    public void doLayout() {
        layout.layout();
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        Rectangle circle = circle();
        int[] far = {pane.scale(circle.x + circle.width + LABEL_GAP + ROOM_X),
            pane.scale(circle.y + circle.height + LABEL_GAP + ROOM_Y)};
        placeBoxes((component, x, y, width, height) -> { },
                edge -> far[0] = Math.max(far[0], edge), edge -> far[1] = Math.max(far[1], edge));
        return new Dimension(far[0], far[1]);
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        if (model == null) {
            return;
        }
        Graphics2D g = (Graphics2D) graphics.create();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            double zoom = pane.getZoom();
            g.scale(zoom, zoom);
            paintChart(g);
        } finally {
            g.dispose();
        }
    }

    private void paintChart(Graphics2D g) {
        MaturityFactor[] factors = getFactors();
        int count = factors.length;
        Rectangle circle = circle();
        g.setColor(GRID_COLOR);
        for (int ring = 1; ring <= 4; ring++) {
            double r = RADIUS * ring / 4D;
            g.draw(new Ellipse2D.Double(circle.getCenterX() - r, circle.getCenterY() - r, 2 * r, 2 * r));
        }
        for (int i = 0; i < count; i++) {
            Point2D end = axisPoint(i, count, 1D);
            g.drawLine((int) circle.getCenterX(), (int) circle.getCenterY(), (int) end.getX(), (int) end.getY());
        }
        MaturityStage[] stages = getStages();
        g.setStroke(new BasicStroke(2F));
        for (int s = 0; s < stages.length && count > 0; s++) {
            Polygon polygon = stagePolygon(stages[s], factors);
            Color color = STAGE_COLORS[s % STAGE_COLORS.length];
            g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 48));
            g.fillPolygon(polygon);
            g.setColor(color);
            g.drawPolygon(polygon);
        }
    }

    /** The stage's values as a polygon over the factors' axes, each value kept between 0 and 1. */
    static Polygon stagePolygon(MaturityStage stage, MaturityFactor[] factors) {
        Polygon polygon = new Polygon();
        for (int i = 0; i < factors.length; i++) {
            ElementScale value = new ElementScale(factors[i], stage.getValue(factors[i]));
            value.setRatio(Math.max(0D, Math.min(1D, value.getRatio())));
            Point2D point = axisPoint(i, factors.length, value.getRatio());
            polygon.addPoint((int) Math.round(point.getX()), (int) Math.round(point.getY()));
        }
        return polygon;
    }

    /** What one box is told of the chart: its place among the factors and what it may do. */
    private final class BoxContext implements NodeContext {
        private final int order;

        BoxContext(int order) {
            this.order = order;
        }

        public JLayeredPane getLayer() {
            return pane.getDiagramLayer();
        }

        public boolean canDelete() {
            return pane.isModifyAllowed() && pane.isDeletingAllowed()
                    && getFactors().length > MaturityModelElement.getMinimumFactorCount();
        }

        public void moveUp(MaturityFactor element) {
            move(element, -1);
        }

        public void moveDown(MaturityFactor element) {
            move(element, 1);
        }

        /** Swaps the factor with the one before (-1) or after (1) it; nothing past either end. */
        private void move(MaturityFactor element, int step) {
            if (!pane.isModifyAllowed() || !pane.isReorderAllowed()) {
                return;
            }
            MaturityFactor[] factors = getFactors();
            int index = java.util.Arrays.asList(factors).indexOf(element);
            int other = index + step;
            if (index < 0 || other < 0 || other >= factors.length) {
                return;
            }
            int at = model.indexOfChild(factors[other]);
            // addChild takes the factor out first: put at the other's index, it lands before the
            // other going up and after it going down.
            model.addChild(at, element);
        }

        public int getOrder() {
            return order;
        }

        public void clearSelection() {
            pane.revalidateAll();
        }

        public double getZoom() {
            return pane.getZoom();
        }

        public boolean isRenameAllowed() {
            return pane.isModifyAllowed() && pane.isRenamingAllowed();
        }
    }
}
