/*
 * Registers the lane type "EALane" for ConnectorRef and lists its properties. Lanes sit between
 * phases and process steps: phase and secondaryPhase both target "EAPhase" and processSteps
 * targets "EAProcessStep". PhaseDescriptor's lanes and ProcessStepDescriptor's lane point back at
 * "EALane". These type-name strings therefore have to stay identical across the three files.
 */
package alvotor.metamodel;

import app.workitem.transit.ConnectorRef;

public class LaneDescriptor extends ModelClassDescriptor {

	public LaneDescriptor() {
		super(ConnectorRef.class, "EALane", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Lane");
		addAttribute(new AttributeDefinition("transitFrom", 14,
				"Transit From"));
		addAttribute(new AttributeDefinition("transitTo", 14,
				"Transit To"));
		addAttribute(new AttributeDefinition("laneId", 14,
				"Lane Id"));
		addAttribute(new ReferenceDefinition("phase",
				9, "Phase",
				new String[] { "EAPhase" }));
		addAttribute(new ReferenceDefinition("lane",
				9, "Lane",
				new String[] { "BPLane" }));
		addAttribute(new ReferenceDefinition("deliverable",
				9, "Deliverable",
				new String[] { "EADeliverable" }));
		addAttribute(new ReferenceDefinition("processSteps",
				6, "Process Steps",
				new String[] { "EAProcessStep" }));
		// Three definition type names are allowed here. The first two match the names that
		// WorkItemDiagramArtifactDefinitionDescriptor and
		// WorkItemDiagramWithDetailArtifactDefinitionDescriptor register.
		addAttribute(new ReferenceDefinition("referenceDefinitions",
				6, "Reference Definitions",
				new String[] { "EAWorkItemDiagramArtifactDefinition",
						"EAWorkItemDiagramWithDetailArtifactDefinition",
						"EAWorkItemFormArtifactDefinition" }));
		addAttribute(new AttributeDefinition("disabled",
				1, "Disabled"));
		addAttribute(new AttributeDefinition("repeatable",
				1, "Repeatable"));
		addAttribute(new AttributeDefinition("repeatedCount",
				5, "Repeated Count"));
		addAttribute(new AttributeDefinition("archiveCount",
				5, "Archive Count"));

		// secondaryPhase uses the same integer and target as phase, so a lane holds two
		// independent "EAPhase" references.
		addAttribute(new ReferenceDefinition("secondaryPhase", 9, "Secondary Phase", new String[] { "EAPhase" }));
		addAttribute(new AttributeDefinition("approvalState", 14, "Approval State"));
	}
}
