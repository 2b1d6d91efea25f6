package app.layout;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;

/**
 * Places new shapes on a diagram that lays out its shapes itself: they go in a column at the
 * diagram's left, below one another, and the diagram then lays out every shape again.
 */
public final class AutoLayout {

    public static final int MARGIN = 30;
    public static final int GAP = 20;

    private AutoLayout() {
    }

    public static void arrange(Diagram diagram, DiagramElement2[] elements) {
        int y = MARGIN;
        for (DiagramElement2 element : elements) {
            element.setX(MARGIN);
            element.setY(y);
            y += element.getHeight() + GAP;
        }
        diagram.refresh();
    }
}
