package app.model.impl;

import app.workitem.transit.MigrationRoadmapDeliverableDependencyModel;
import app.workitem.transit.MigrationRoadmapDeliverableModel;
import app.workitem.transit.ModelElement2;

import com.vp.plugin.model.IMigrationRoadmapDeliverable;
import com.vp.plugin.model.IMigrationRoadmapDeliverableDependency;

/**
 * Wraps a MigrationRoadmapDeliverableDependencyModel. Both endpoint setters call checkWritable
 * first. Passing null clears the endpoint. Any other argument must be a
 * MigrationRoadmapDeliverableImpl, because its deliverable field is read directly. The getters
 * wrap whatever model is stored.
 */
public class MigrationRoadmapDeliverableDependencyImpl
	extends ModelElementWrapper
	implements IMigrationRoadmapDeliverableDependency
{	protected final MigrationRoadmapDeliverableDependencyModel dependency;		public MigrationRoadmapDeliverableDependencyImpl(ModelElement2 element)
	{	dependency = (MigrationRoadmapDeliverableDependencyModel)element;	}		@Override	public ModelElement2 getModelElement()
	{	return dependency;	}		public void setFromDeliverable(IMigrationRoadmapDeliverable deliverable)
	{	checkWritable();				if (deliverable != null)		dependency.setFromDeliverable(((MigrationRoadmapDeliverableImpl)deliverable).deliverable);		else		dependency.setFromDeliverable((MigrationRoadmapDeliverableModel)null);	}		public IMigrationRoadmapDeliverable getFromDeliverable()
	{	return (IMigrationRoadmapDeliverable)wrap(dependency.getFromDeliverable());	}		public void setToDeliverable(IMigrationRoadmapDeliverable deliverable)
	{	checkWritable();				if (deliverable != null)		dependency.setToDeliverable(((MigrationRoadmapDeliverableImpl)deliverable).deliverable);		else		dependency.setToDeliverable((MigrationRoadmapDeliverableModel)null);	}		public IMigrationRoadmapDeliverable getToDeliverable()
	{	return (IMigrationRoadmapDeliverable)wrap(dependency.getToDeliverable());	}}
