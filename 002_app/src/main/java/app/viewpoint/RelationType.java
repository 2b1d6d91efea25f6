package app.viewpoint;

import java.awt.BasicStroke;
import java.awt.Color;

import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * A relation type of a viewpoint with its style, saved as a colour legend ("ColorLegend") child of
 * the viewpoint's element.
 */
public class RelationType implements ViewpointItem<RelationType> {

    static final String TYPE = "ColorLegend";

    private ModelElement2 element;
    String name;
    private String fullName;
    private Color fillColor;
    private Color outlineColor;
    private Color fontColor;
    private BasicStroke borderStroke;
    Viewpoint viewpoint;

    public RelationType(ModelElement2 element) {
        this.element = element;
    }

    public ModelElement2 getElement() {
        return element;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** What the legend shows: the full name, else the name. */
    public String getLabel() {
        String fullName = getFullName();
        return fullName != null ? fullName : name;
    }

    public Color getBackground() {
        return fillColor;
    }

    public Color getForeground() {
        return fontColor;
    }

    public Color getBorderColor() {
        return outlineColor;
    }

    public BasicStroke getBorderStroke() {
        return borderStroke;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /** The full name set, else the one the legend keeps; null when neither has one. */
    public String getFullName() {
        if (fullName == null && element != null) {
            return element.getModelPropertyAsString("fullName");
        }
        return fullName;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    public void setOutlineColor(Color outlineColor) {
        this.outlineColor = outlineColor;
    }

    public void setFontColor(Color fontColor) {
        this.fontColor = fontColor;
    }

    public void setBorderStroke(BasicStroke borderStroke) {
        this.borderStroke = borderStroke;
    }

    public void setViewpoint(Viewpoint viewpoint) {
        this.viewpoint = viewpoint;
    }

    private String description;
    private int taskPoolId;
    private String taskPoolName;
    private ModelElement2 owner;

    public void setDescription(String description) {
        this.description = description;
    }

    /** The team server's task pool whose tasks the legend's colour marks. */
    public void setTaskPoolId(int taskPoolId) {
        this.taskPoolId = taskPoolId;
    }

    public void setTaskPoolName(String taskPoolName) {
        this.taskPoolName = taskPoolName;
    }

    /** The element the legend is made under by build (a diagram's legend holder). */
    public void setOwner(ModelElement2 owner) {
        this.owner = owner;
    }

    /** A new colour legend under the owner, named and described as set, for the task pool set. */
    public app.workitem.transit.ColorLegend build() {
        app.workitem.transit.ColorLegend legend = (app.workitem.transit.ColorLegend) owner.createChild(type(), name);
        legend.setModelPropertyAsString("fullName", getLabel());
        legend.setModelPropertyAsString("description", description);
        legend.setTaskPoolId(taskPoolId);
        legend.setTaskPoolName(taskPoolName);
        element = legend;
        return legend;
    }

    /** Creates the legend under the viewpoint's element the first time, then writes name and style. */
    public void saveTo(Project project) {
        if (element == null) {
            element = viewpoint.getElement().createChild(type(), name);
        }
        element.setName(name);
        element.setModelPropertyAsString("fullName", getFullName());
        element.setModelPropertyAsString("fillColor", toText(fillColor));
        element.setModelPropertyAsString("outlineColor", toText(outlineColor));
        element.setModelPropertyAsString("fontColor", toText(fontColor));
        element.setModelPropertyAsString("borderStroke", toText(borderStroke));
    }

    String type() {
        return TYPE;
    }

    /** "#rrggbb", or null. */
    static String toText(Color color) {
        return color == null ? null : String.format("#%06x", color.getRGB() & 0xFFFFFF);
    }

    /** The line width, followed by the dash lengths where the line is dashed ("1.0 1.6,4.2"), or null. */
    static String toText(BasicStroke stroke) {
        if (stroke == null) {
            return null;
        }
        StringBuilder text = new StringBuilder().append(stroke.getLineWidth());
        float[] dashes = stroke.getDashArray();
        if (dashes != null) {
            for (int i = 0; i < dashes.length; i++) {
                text.append(i == 0 ? ' ' : ',').append(dashes[i]);
            }
        }
        return text.toString();
    }
}
