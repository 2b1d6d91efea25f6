/*
 * Registers "EAPhase" for EAPhaseModel with the same constructor flags LaneDescriptor passes,
 * including the 2 in fourth place. A phase links to "EnterpriseArchitecture" and "BPTask", and it
 * links to its lanes through lanes, whose target "EALane" is the name LaneDescriptor registers.
 */
package alvotor.metamodel;

import app.workitem.transit.EAPhaseModel;

public class PhaseDescriptor extends ModelClassDescriptor {

	public PhaseDescriptor() {
		super(EAPhaseModel.class, "EAPhase", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Phase");
		addAttribute(new AttributeDefinition("transitFrom",
				14, "Transit From"));
		addAttribute(new AttributeDefinition("transitTo", 14,
				"Transit To"));
		addAttribute(new AttributeDefinition("phaseId", 14,
				"Phase Id"));
		addAttribute(new ReferenceDefinition("enterpriseArchitecture",
				9, "Enterprise Architecture",
				new String[] { "EnterpriseArchitecture" }));
		addAttribute(new ReferenceDefinition("task",
				9, "Task",
				new String[] { "BPTask" }));
		addAttribute(new AttributeDefinition("diagramId",
				14, "Diagram Id"));
		// lanes is the counterpart of LaneDescriptor's phase reference, which targets "EAPhase".
		addAttribute(new ReferenceDefinition("lanes",
				6, "Lanes",
				new String[] { "EALane" }));
		addAttribute(new AttributeDefinition("disabled",
				1, "Disabled"));
		addAttribute(new AttributeDefinition("viewpointName",
				14, "Viewpoint Name"));

	}
}
