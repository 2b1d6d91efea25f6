package app.priromex;

import app.workitem.transit.DiagramAddressHolder;

/** A shape placed in the style of a legend: repeated, it takes the legend's style again; its label names the legend. */
public class NamedShapeRecord extends ShapeRecord {

    private final String label;
    private final DiagramAddressHolder style;

    NamedShapeRecord(ModelReference modelType, String label, DiagramAddressHolder style) {
        super(modelType, null);
        this.label = label;
        this.style = style;
    }

    public String getLabel() {
        return label;
    }

    DiagramAddressHolder getStyle() {
        return style;
    }
}
