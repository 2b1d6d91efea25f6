package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The timeline of a migration roadmap ("MigrationRoadmapTimeline"): the date it starts at, the
 * unit and count of its duration and of its intervals, and the width drawn for one time unit.
 * Its properties are those its descriptor declares.
 */
public class TimelineModel extends DescribedElement {

    public TimelineModel(ModelContext context) {
        super(context);
    }

    public int getDurationUnit() {
        return getModelPropertyAsInt("durationUnit");
    }

    public void setDurationUnit(int unit) {
        setModelPropertyAsInt("durationUnit", unit);
    }

    public int getDurationUnitCount() {
        return getModelPropertyAsInt("durationUnitCount");
    }

    public void setDurationUnitCount(int count) {
        setModelPropertyAsInt("durationUnitCount", count);
    }

    public int getIntervalUnit() {
        return getModelPropertyAsInt("intervalUnit");
    }

    public void setIntervalUnit(int unit) {
        setModelPropertyAsInt("intervalUnit", unit);
    }

    public int getIntervalUnitCount() {
        return getModelPropertyAsInt("intervalUnitCount");
    }

    public void setIntervalUnitCount(int count) {
        setModelPropertyAsInt("intervalUnitCount", count);
    }

    /** The start date as the text it was given. */
    public String getStartDate() {
        return getModelPropertyAsString("startDate");
    }

    public void setStartDate(String date) {
        setModelPropertyAsString("startDate", date);
    }

    public double getTimeUnitWidth() {
        return getModelPropertyAsDouble("timeUnitWidth");
    }

    public void setTimeUnitWidth(double width) {
        setModelPropertyAsDouble("timeUnitWidth", width);
    }
}
