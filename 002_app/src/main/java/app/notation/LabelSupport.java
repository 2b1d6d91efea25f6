package app.notation;

import app.graph.EdgeFigure;
import app.priromex.AnnotatedConnector;

/**
 * The label of a connector figure that shows a value of its relationship: the value is the
 * figure's tooltip, kept up to date on each update until detached.
 */
public class LabelSupport {
    private final EdgeFigure figure;

    public LabelSupport(EdgeFigure figure) {
        this.figure = figure;
    }

    public void apply(boolean create, int modifier, boolean hover) {
        update();
    }

    public void update() {
        if (figure instanceof AnnotatedConnector) {
            figure.setToolTipText(((AnnotatedConnector) figure).getStrengthLabel());
        }
    }

    public void detach() {
        figure.setToolTipText(null);
    }
}
