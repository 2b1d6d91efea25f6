package app.shape;

import app.diagram.ChildElement;

/** A diagram overview shape: it shows the diagram its element names ("diagramId"). */
public class DiagramOverviewShape extends ChildElement {

    public static final String SHAPE_TYPE = "DiagramOverview";

    public DiagramOverviewShape() {
        super(SHAPE_TYPE);
    }
}
