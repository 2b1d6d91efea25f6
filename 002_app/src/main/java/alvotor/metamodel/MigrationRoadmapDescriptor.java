/*
 * Describes the roadmap container type "MigrationRoadmap", binding RoadmapContainer to that name
 * with the display name "Migration Roadmap" and its attributes. Five list references point at the
 * roadmap's parts by type name, one reference holds its timeline, and two plain attributes name
 * the baseline and target architectures.
 */
package alvotor.metamodel;

import app.workitem.transit.RoadmapContainer;

/**
 * Registers RoadmapContainer as "MigrationRoadmap".
 */
public class MigrationRoadmapDescriptor extends ModelClassDescriptor {

	public MigrationRoadmapDescriptor() {
		// Only the class and type name reach ModelContext; the flags, counts and arrays after them
		// are accepted but not kept.
		super(RoadmapContainer.class, "MigrationRoadmap", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Migration Roadmap");
		addAttribute(new ReferenceDefinition("programmes", 6, "Programmes", new String[] { "MigrationRoadmapProgramme" }));
		addAttribute(new ReferenceDefinition("transitions", 6, "Transitions", new String[] { "MigrationRoadmapTransitionTarget" }));
		addAttribute(new ReferenceDefinition("checkPoints", 6, "Check Points", new String[] { "MigrationRoadmapCheckPoint" }));
		addAttribute(new ReferenceDefinition("investmentPoints", 6, "Investment Points", new String[] { "MigrationRoadmapInvestmentPoint" }));
		addAttribute(new ReferenceDefinition("deliverableDependencies", 6, "Deliverable Dependencies", new String[] { "MigrationRoadmapDeliverableDependency" }));
		addAttribute(new ReferenceDefinition("timeline", 10, "Timeline", new String[] { "MigrationRoadmapTimeline" }));
		addAttribute(new AttributeDefinition("baselineArchitectureName", 14, "Baseline Architecture"));
		addAttribute(new AttributeDefinition("targetArchitectureName", 14, "Target Architecture"));
	}
}
