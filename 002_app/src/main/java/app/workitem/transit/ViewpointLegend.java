package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A legend entry of a viewpoint: a shape legend ("PriroMex") for an element type or a colour
 * legend ("ColorLegend") for a relation type, with its style; its properties are those its
 * descriptor declares.
 */
public class ViewpointLegend extends DescribedElement {

    public ViewpointLegend(ModelContext context) {
        super(context);
    }

    private DiagramAddressHolder addressHolder;

    /** The legend's style as diagrams refer to it; the same holder each time. */
    public DiagramAddressHolder getAddressHolder() {
        if (addressHolder == null) {
            addressHolder = new DiagramAddressHolder(this);
        }
        return addressHolder;
    }

    /** The same as getAddressHolder, as the legend figures name it. */
    public DiagramAddressHolder getStyle() {
        return getAddressHolder();
    }

    /** The same as getAddressHolder, as the colour legend panel names it. */
    public DiagramAddressHolder getDiagramAddress() {
        return getAddressHolder();
    }

    /** Tells the legend's listeners that its style changed. */
    public void fireStyleChanged() {
        r_firePropertyChange("style", null, getAddressHolder());
    }

    /** The element that holds the legend: a diagram's legend holder, else its parent (a viewpoint). */
    public ModelElement2 getContainer() {
        ModelElement2 holder = getModelPropertyAsMetaModelElement("diagramLegend");
        return holder != null ? holder : getParent();
    }

    /** Makes the legend one of the holder's (a diagram's own legends). */
    public void setLegendHolder(LegendHolder holder) {
        setModelPropertyAsMetaModelElement("diagramLegend", holder);
    }

    /** The shape type whose palette entry the legend's figure stands for. */
    public String getModelId() {
        return getModelPropertyAsString("shapeType");
    }

    /** The project file the legend's icon is kept in; null until one is rendered. */
    public String getIconPath() {
        return getModelPropertyAsString("iconPath");
    }

    public void setIconPath(String path) {
        setModelPropertyAsString("iconPath", path);
    }

    /** Where the legend's icon is rendered to: a file of its own in the project's legend folder. */
    public String getDefaultIconPath() {
        return "legends/" + getId() + ".png";
    }

    /** The kind of relation the colour legend shows; -1 when it has none. */
    public int getKind() {
        String kind = getModelPropertyAsString("kind");
        try {
            return kind == null ? -1 : Integer.parseInt(kind);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The label shown for the legend: its full name; null when it has none. */
    public String getLabel() {
        return getModelPropertyAsString("fullName");
    }
}
