package app.model.impl;

import app.workitem.transit.MigrationRoadmapDeliverableModel;
import app.workitem.transit.ModelElement2;

import com.vp.plugin.model.IMigrationRoadmapDeliverable;

/**
 * Wraps a MigrationRoadmapDeliverableModel, and the cast fails otherwise. setTime calls
 * checkWritable before writing.
 */
public class MigrationRoadmapDeliverableImpl
	extends ModelElementWrapper
	implements IMigrationRoadmapDeliverable
{	protected final MigrationRoadmapDeliverableModel deliverable;		public MigrationRoadmapDeliverableImpl(ModelElement2 element)
	{	deliverable = (MigrationRoadmapDeliverableModel)element;	}		@Override	public ModelElement2 getModelElement()
	{	return deliverable;	}		public void setTime(double value)
	{	checkWritable();		deliverable.setTime(value);	}		public double getTime()
	{	return deliverable.getTime();	}}
