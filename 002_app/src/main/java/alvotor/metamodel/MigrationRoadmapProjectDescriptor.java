/*
 * Describes "MigrationRoadmapProject", the type a programme's "projects" list targets, with its
 * row, its bars and its properties, shown as "Project".
 */
package alvotor.metamodel;

import app.workitem.transit.MigrationRoadmapProjectModel;

/**
 * Registers MigrationRoadmapProjectModel as "MigrationRoadmapProject".
 */
public class MigrationRoadmapProjectDescriptor extends ModelClassDescriptor {

	public MigrationRoadmapProjectDescriptor() {
		super(MigrationRoadmapProjectModel.class, "MigrationRoadmapProject", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Project");
		addAttribute(new AttributeDefinition("row", 5, "Row"));
		addAttribute(new ReferenceDefinition("bars", 6, "Bars", new String[] { "MigrationRoadmapProjectBar" }));
		// Properties are references to elements of the "BaggageProperty" type; getAttributes lists
		// them after row and bars, in the order they are added here.
		addAttribute(new ReferenceDefinition("properties", 6, "Properties", new String[] { "BaggageProperty" }));
	}
}
