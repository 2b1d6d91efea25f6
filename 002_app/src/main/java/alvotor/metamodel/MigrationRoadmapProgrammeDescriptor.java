/*
 * Describes "MigrationRoadmapProgramme", the type the roadmap's "programmes" list targets, bound
 * to MigrationRoadmapProgrammeModel and shown as "Programme".
 */
package alvotor.metamodel;

import app.workitem.transit.MigrationRoadmapProgrammeModel;

/**
 * Registers MigrationRoadmapProgrammeModel as "MigrationRoadmapProgramme".
 */
public class MigrationRoadmapProgrammeDescriptor extends ModelClassDescriptor {

	public MigrationRoadmapProgrammeDescriptor() {
		super(MigrationRoadmapProgrammeModel.class, "MigrationRoadmapProgramme", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Programme");
		// Links each programme to its projects by the type name that
		// MigrationRoadmapProjectDescriptor registers.
		addAttribute(new ReferenceDefinition("projects", 6, "Projects", new String[] { "MigrationRoadmapProject" }));
		addAttribute(new AttributeDefinition("type", 14, "Type"));
		addAttribute(new AttributeDefinition("color", 5, "Color"));
	}
}
