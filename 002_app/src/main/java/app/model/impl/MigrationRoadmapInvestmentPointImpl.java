package app.model.impl;

import app.workitem.transit.MigrationRoadmapInvestmentPointModel;
import app.workitem.transit.ModelElement2;

import com.vp.plugin.model.IMigrationRoadmapInvestmentPoint;

/**
 * Wraps a MigrationRoadmapInvestmentPointModel; the constructor cast fails for any other element.
 * setTime calls checkWritable before writing.
 */
public class MigrationRoadmapInvestmentPointImpl
	extends ModelElementWrapper
	implements IMigrationRoadmapInvestmentPoint
{	protected final MigrationRoadmapInvestmentPointModel investmentPoint;		public MigrationRoadmapInvestmentPointImpl(ModelElement2 element)
	{	investmentPoint = (MigrationRoadmapInvestmentPointModel)element;	}		@Override	public ModelElement2 getModelElement()
	{	return investmentPoint;	}		public void setTime(double value)
	{	checkWritable();		investmentPoint.setTime(value);	}		public double getTime()
	{	return investmentPoint.getTime();	}}
