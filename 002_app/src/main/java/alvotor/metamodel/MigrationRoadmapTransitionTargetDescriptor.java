/*
 * Describes "MigrationRoadmapTransitionTarget", the type of the roadmap's "transitions" list,
 * bound to TransitionTargetModel with one attribute, its position.
 */
package alvotor.metamodel;

import app.workitem.transit.TransitionTargetModel;

/**
 * Registers TransitionTargetModel as "MigrationRoadmapTransitionTarget".
 */
public class MigrationRoadmapTransitionTargetDescriptor extends ModelClassDescriptor {

	public MigrationRoadmapTransitionTargetDescriptor() {
		super(TransitionTargetModel.class, "MigrationRoadmapTransitionTarget", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		// The label becomes the display name through setName, while the type name stays the
		// registry key.
		setLabel("Transition Target");
		addAttribute(new AttributeDefinition("position", 14, "Position"));
	}
}
