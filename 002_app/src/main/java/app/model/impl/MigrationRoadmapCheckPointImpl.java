package app.model.impl;

import app.workitem.transit.MigrationRoadmapCheckPointModel;
import app.workitem.transit.ModelElement2;

import com.vp.plugin.model.IMigrationRoadmapCheckPoint;

/**
 * Wraps a MigrationRoadmapCheckPointModel, and the constructor cast fails for any other element.
 * Setters call checkWritable before writing color or time.
 */
public class MigrationRoadmapCheckPointImpl
	extends ModelElementWrapper
	implements IMigrationRoadmapCheckPoint
{	protected final MigrationRoadmapCheckPointModel checkPoint;		public MigrationRoadmapCheckPointImpl(ModelElement2 element)
	{	checkPoint = (MigrationRoadmapCheckPointModel)element;	}		@Override	public ModelElement2 getModelElement()
	{	return checkPoint;	}		public void setColor(int value)
	{	checkWritable();		checkPoint.setColor(value);	}		public int getColor()
	{	return checkPoint.getColor();	}		public void setTime(double value)
	{	checkWritable();		checkPoint.setTime(value);	}		public double getTime()
	{	return checkPoint.getTime();	}}
