package app.layout;

import java.awt.Point;

import app.context.ApplicationContext;
import app.diagram.EndLabel;
import app.event.ChangeEvent2;
import app.priromex.DiagramEditor;
import app.priromex.Port;
import app.workitem.transit.ModelElement2;

/**
 * A connector that a layout places: besides joining its ends it is moved to the position the
 * layout gives it, keeps the labels at its two ends and its depth in its tree.
 */
public class Connector extends Port {
    private EndLabel sourceLabel;
    private EndLabel targetLabel;

    public Connector(DiagramEditor editor, ModelElement2 modelElement, String key) {
        super(editor, modelElement, key);
        // drawn as the other diagrams' connectors are: a line between its ends
        setPainter(new app.priromex.LinkPainter());
        sourceLabel = new EndLabel(key + ".source");
        targetLabel = new EndLabel(key + ".target");
    }

    public void setPosition(int x, int y) {
        setLocation(x, y);
    }

    /** The label at the connector's start. */
    public EndLabel getSourceLabel() {
        return sourceLabel;
    }

    public void setSourceLabel(EndLabel sourceLabel) {
        this.sourceLabel = sourceLabel;
    }

    public EndLabel getTargetLabel() {
        return targetLabel;
    }

    public void setTargetLabel(EndLabel targetLabel) {
        this.targetLabel = targetLabel;
    }

    /**
     * Places the connector on the surface, or with null takes it off its surface and its ends,
     * recorded in the history so that undo puts it back.
     */
    public void setHandle(DiagramEditor surface) {
        if (surface != null) {
            surface.addConnector(this, false);
        } else if (getParent() != null) {
            ApplicationContext.getInstance().record(new ChangeEvent2(this, false));
            getEditor().removeShape(this);
            setSource(null);
            setTarget(null);
        }
    }

    /** Tells the editor the connector's depth in its tree, as the layout recorded it. */
    public void apply(EdgeDepthMap depths) {
        Integer depth = depths.get(this);
        if (depth != null) {
            getEditor().setDepth(this, depth);
        }
    }

    /** Places the connector at the offset from the centre of its source. */
    public void setOffset(Point offset) {
        if (getSource() != null) {
            setLocation(getSource().getCenterX() + offset.x, getSource().getCenterY() + offset.y);
        }
    }
}
