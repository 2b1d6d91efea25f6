package app.priromex;

import java.awt.Rectangle;

import app.graph.Decorations;
import app.view.Bounds;
import app.workitem.transit.ModelElement2;

/**
 * A connector on a diagram editor: a shape joining a source figure to a target figure. Its bounds
 * span the two figures' centres.
 */
public class Port extends SelectedShape implements app.diagram.Connector {
    private static final int MARGIN = 14;
    private Bounds source;
    private Bounds target;
    private final Decorations figureDecorations = new Decorations();
    /** The diagram's connector the figure shows, which takes the ends it is joined to; null for none. */
    private app.diagram.DeployedObject link;

    public Port(DiagramEditor editor, ModelElement2 modelElement, String key) {
        super(editor, modelElement, null, key);
    }

    public Bounds getSource() {
        return source;
    }

    public Bounds getTarget() {
        return target;
    }

    public void setSource(Bounds source) {
        if (this.source != null) {
            this.source.detachConnection(this);
        }
        this.source = source;
        if (source != null) {
            source.attachConnection(this);
        }
        updateGeometry();
    }

    public void setTarget(Bounds target) {
        if (this.target != null) {
            this.target.detachConnection(this);
        }
        this.target = target;
        if (target != null) {
            target.attachConnection(this);
        }
        updateGeometry();
    }

    public app.diagram.DeployedObject getLink() {
        return link;
    }

    public void setLink(app.diagram.DeployedObject link) {
        this.link = link;
    }

    /** The connector itself stands for its ends. */
    @Override
    public Object getHandle() {
        return this;
    }

    @Override
    public SelectedShape getFirstNode() {
        return source instanceof SelectedShape ? (SelectedShape) source : null;
    }

    @Override
    public SelectedShape getSecondNode() {
        return target instanceof SelectedShape ? (SelectedShape) target : null;
    }

    /** The source and the target figure. */
    @Override
    public SelectedShape[] getNodes() {
        return new SelectedShape[] {getFirstNode(), getSecondNode()};
    }

    /**
     * Joins the connector from the first node to the second; the diagram's connector takes their
     * shapes as its ends, so the change is saved.
     */
    @Override
    public void setNodes(SelectedShape[] nodes) {
        setSource(nodes[0]);
        setTarget(nodes[1]);
        if (link != null) {
            link.setFrom(nodes[0].getChildElement());
            link.setTo(nodes[1].getChildElement());
        }
        repaint();
    }

    /** The arrows drawn at the connector's ends. */
    public Decorations getFigureDecorations() {
        return figureDecorations;
    }

    public boolean isConnected() {
        return source != null && target != null;
    }

    /** Clears both ends, before the connector is placed. */
    public void initialize() {
        setSource(null);
        setTarget(null);
        setBounds(0, 0, 0, 0);
    }

    /** Fits the bounds around the line between the two ends' centres, with room for its heads and its label. */
    public void updateGeometry() {
        if (!isConnected()) {
            return;
        }
        Rectangle r = new Rectangle(source.getX() + source.getWidth() / 2, source.getY() + source.getHeight() / 2, 0, 0);
        r.add(target.getX() + target.getWidth() / 2, target.getY() + target.getHeight() / 2);
        r.grow(MARGIN, MARGIN);
        java.awt.Rectangle label = LinkPainter.labelBounds(this);
        if (label != null) {
            r.add(label);
        }
        setBounds(r);
    }

    @Override
    public void refresh() {
        updateGeometry();
        super.refresh();
    }
}
