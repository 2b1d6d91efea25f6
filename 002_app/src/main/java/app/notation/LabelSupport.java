package app.notation;

import app.graph.Insets2;
import app.priromex.AnnotatedConnector;

/**
 * The label of a connector figure that shows a value of its relationship: the value is the
 * figure's tooltip, kept up to date on each update until detached.
 */
public class LabelSupport {
    private final Insets2 figure;

    public LabelSupport(Insets2 figure) {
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
