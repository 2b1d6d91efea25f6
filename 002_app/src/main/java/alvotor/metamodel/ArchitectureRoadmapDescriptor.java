/*
 * Declares the roadmap container's model type: it passes its class, type name and flags to
 * ModelClassDescriptor, then adds references to the lane and time frame types and two width
 * attributes.
 */
package alvotor.metamodel;

import app.workitem.transit.ArchitectureRoadmapContainer;

/**
 * Registers ArchitectureRoadmapContainer as "ArchitectureRoadmap": its lanes and time frames and
 * the widths the plan draws them with.
 */
public class ArchitectureRoadmapDescriptor extends ModelClassDescriptor {

	public ArchitectureRoadmapDescriptor() {
		// Apart from CommunicationDescriptor's count of 0, the other type descriptors pass these
		// same arguments.
		super(ArchitectureRoadmapContainer.class, "ArchitectureRoadmap", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Architecture Roadmap");
		addAttribute(new ReferenceDefinition("lanes", 6, "Lanes", new String[] { "ArchitectureRoadmapLane" }));
		addAttribute(new ReferenceDefinition("timeFrames", 6, "Time Frames", new String[] { "ArchitectureRoadmapTimeFrame" }));
		addAttribute(new AttributeDefinition("timeFrameWidth", 14, "Time Frame Width"));
		addAttribute(new AttributeDefinition("laneHeaderWidth", 14, "Lane Header Width"));
	}
}
