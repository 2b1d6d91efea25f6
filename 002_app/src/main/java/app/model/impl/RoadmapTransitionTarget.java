/*
 * Exposes a transition target model's position as the interface's time, with setTime calling
 * checkWritable before writing and getTime reading the position back.
 */
package app.model.impl;

import com.vp.plugin.model.IMigrationRoadmapTransitionTarget;

public class RoadmapTransitionTarget extends ModelElementWrapper implements IMigrationRoadmapTransitionTarget{
    protected final app.workitem.transit.TransitionTargetModel target;

    public RoadmapTransitionTarget(app.workitem.transit.ModelElement2 model){
        // Casts the model, so a model that is not a TransitionTargetModel fails here with
        // ClassCastException.
        this.target = (app.workitem.transit.TransitionTargetModel)model;
    }

    @Override
    public app.workitem.transit.ModelElement2 getModelElement(){
        return this.target;
    }

    public void setTime(double value){
        super.checkWritable();
        // The time value is stored as the model's position.
        this.target.setPosition(value);
    }

    public double getTime(){
        return this.target.getPosition();
    }

}
