/*
 * Adapts a RoadmapTimeFrame to IArchitectureRoadmapTimeFrame, keeping it so getModelElement can
 * return it for unwrapping.
 */
package app.model.impl;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.RoadmapTimeFrame;
import com.vp.plugin.model.IArchitectureRoadmapTimeFrame;

public class ArchitectureRoadmapTimeFrameImpl
		extends ModelElementWrapper
		implements IArchitectureRoadmapTimeFrame
{
	protected final RoadmapTimeFrame element;

	// ====== Life-cycle ====== //
	public ArchitectureRoadmapTimeFrameImpl(final ModelElement2 element) {
		super();
		// Throws ClassCastException unless the element is a RoadmapTimeFrame.
		this.element = (RoadmapTimeFrame) element;
	}

	// ====== State Inquiry ====== //
	@Override
	public ModelElement2 getModelElement() {
		return this.element;
	}
}
