/*
 * Adapts a timeline model to the roadmap timeline interface, with each setter calling
 * checkWritable and then passing its value to the same-named model setter, and each getter reading
 * it back. Duration and interval are each stored as an int unit plus an int count, the start date
 * as a String, and the time unit width as a double.
 */
package app.model.impl;

import com.vp.plugin.model.IMigrationRoadmapTimeline;

public class RoadmapTimeline extends ModelElementWrapper implements IMigrationRoadmapTimeline{
    protected final app.workitem.transit.TimelineModel timeline;

    public RoadmapTimeline(app.workitem.transit.ModelElement2 model){
        // Casts the model, so a model that is not a TimelineModel fails here with
        // ClassCastException.
        this.timeline = (app.workitem.transit.TimelineModel)model;
    }

    @Override
    public app.workitem.transit.ModelElement2 getModelElement(){
        return this.timeline;
    }

    /**
     * Unit values are ints passed through without validation in this class.
     */
    public void setDurationUnit(int value){
        super.checkWritable();
        this.timeline.setDurationUnit(value);
    }

    public int getDurationUnit(){
        return this.timeline.getDurationUnit();
    }

    public void setDurationUnitCount(int value){
        super.checkWritable();
        this.timeline.setDurationUnitCount(value);
    }

    public int getDurationUnitCount(){
        return this.timeline.getDurationUnitCount();
    }

    /**
     * The start date is kept as a String and passed through unparsed.
     */
    public void setStartDate(java.lang.String value){
        super.checkWritable();
        this.timeline.setStartDate(value);
    }

    public java.lang.String getStartDate(){
        return this.timeline.getStartDate();
    }

    public void setIntervalUnit(int value){
        super.checkWritable();
        this.timeline.setIntervalUnit(value);
    }

    public int getIntervalUnit(){
        return this.timeline.getIntervalUnit();
    }

    public void setIntervalUnitCount(int value){
        super.checkWritable();
        this.timeline.setIntervalUnitCount(value);
    }

    public int getIntervalUnitCount(){
        return this.timeline.getIntervalUnitCount();
    }

    /**
     * The width is passed through unchanged, with no range check here.
     */
    public void setTimeUnitWidth(double value){
        super.checkWritable();
        this.timeline.setTimeUnitWidth(value);
    }

    public double getTimeUnitWidth(){
        return this.timeline.getTimeUnitWidth();
    }

}
