package app.model.impl;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.RoadmapLane;
import com.vp.plugin.model.IArchitectureRoadmapLane;

/**
 * Wraps a RoadmapLane and exposes only its underlying element.
 */
public class ArchitectureRoadmapLaneImpl
		extends ModelElementWrapper
		implements IArchitectureRoadmapLane
{
	protected final RoadmapLane element;

	public ArchitectureRoadmapLaneImpl(final ModelElement2 element) {
		super();
		// Throws ClassCastException unless the element is a RoadmapLane.
		this.element = (RoadmapLane) element;
	}

	@Override
	public ModelElement2 getModelElement() {
		return this.element;
	}
}
