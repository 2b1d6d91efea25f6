package alvotor.metamodel;

import app.workitem.transit.RoadmapContainer;

/**
 * Registers RoadmapContainer as "MigrationRoadmap".
 */
public class MigrationRoadmapDescriptor extends ModelClassDescriptor {

	public MigrationRoadmapDescriptor() {
		super(RoadmapContainer.class, "MigrationRoadmap", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Migration Roadmap");
		addAttribute(new ReferenceDefinition("programmes", 6, "Programmes", new String[] { "MigrationRoadmapProgramme" }));
		addAttribute(new ReferenceDefinition("transitions", 6, "Transitions", new String[] { "MigrationRoadmapTransitionTarget" }));
	}
}
