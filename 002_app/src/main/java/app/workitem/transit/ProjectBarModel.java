package app.workitem.transit;

import java.awt.Color;

import alvotor.metamodel.ModelContext;

/**
 * A bar of a migration roadmap's project ("MigrationRoadmapProjectBar"): the span from its start
 * time to its end time and the deliverables it delivers ("deliverables"). Its properties are
 * those its descriptor declares.
 */
public class ProjectBarModel extends DescribedElement {

    public ProjectBarModel(ModelContext context) {
        super(context);
    }

    /** The deliverables; null when there are none and create is false. */
    public ElementCollection getDeliverables(boolean create) {
        return getModelPropertyAsMetaModelElementCollection("deliverables", create);
    }

    public double getStartTime() {
        return getModelPropertyAsDouble("startTime");
    }

    public void setStartTime(double time) {
        setModelPropertyAsDouble("startTime", time);
    }

    public double getEndTime() {
        return getModelPropertyAsDouble("endTime");
    }

    public void setEndTime(double time) {
        setModelPropertyAsDouble("endTime", time);
    }

    /** The row of the roadmap's timeline the bar is drawn in (0 the first). */
    public int getIndex() {
        String index = getModelPropertyAsString("index");
        return index == null ? 0 : Integer.parseInt(index);
    }

    public void setIndex(int index) {
        setModelPropertyAsString("index", Integer.toString(index));
    }

    /** The bar's span on the timeline: its end time less its start time. */
    public double getLength() {
        return getEndTime() - getStartTime();
    }

    /** Moves the bar to start at the time, keeping its length; undo moves it back. */
    public void moveTo(double start) {
        double length = getLength();
        rememberUndoSetProperty("startTime");
        rememberUndoSetProperty("endTime");
        setStartTime(start);
        setEndTime(start + length);
    }

    /** Whether the bar is drawn in its lane's colour (its programme's) rather than its own; so while it has no colour of its own. */
    public boolean isFollowLane() {
        return !getModelPropertyAsBoolean("ownColor");
    }

    /** The bar is drawn in its lane's colour again (its own is dropped; its view redraws on "color"). */
    public void followLane() {
        setModelPropertyAsBoolean("ownColor", false);
        setModelPropertyAsInt("color", 0);
    }

    /** The bar's own colour (drawn unless it follows its lane); null when none was set. */
    public Color getColor() {
        return getModelPropertyAsBoolean("ownColor") ? new Color(getModelPropertyAsInt("color"), true) : null;
    }

    /** Gives the bar its own colour, which it is drawn in from now on. */
    public void setColor(Color color) {
        setModelPropertyAsInt("color", color == null ? 0 : color.getRGB());
        setModelPropertyAsBoolean("ownColor", color != null);
    }
}
