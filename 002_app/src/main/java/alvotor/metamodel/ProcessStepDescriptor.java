/*
 * Registers "EAProcessStep" for EAProcessStepModel. A step refers to a lane through lane, which
 * targets "EALane"; LaneDescriptor mirrors this with processSteps targeting "EAProcessStep". A
 * step also references "EnterpriseArchitecture" and "BPTask", as PhaseDescriptor does. Its super
 * arguments match PhaseDescriptor's, except that the fourth value is 0 instead of 2.
 */
package alvotor.metamodel;

import app.workitem.transit.EAProcessStepModel;

public class ProcessStepDescriptor extends ModelClassDescriptor {

	public ProcessStepDescriptor() {
		super(EAProcessStepModel.class, "EAProcessStep",
				true, 0, new String[] {}, 0, false, new String[] {},
				new String[] {}, false, true, false, false);
		setLabel("Step");
		addAttribute(new AttributeDefinition("transitFrom",
				14, "Transit From"));
		addAttribute(new AttributeDefinition("transitTo",
				14, "Transit To"));
		addAttribute(new AttributeDefinition("activityId",
				14, "Activity Id"));
		addAttribute(new ReferenceDefinition("enterpriseArchitecture",
				9, "Enterprise Architecture",
				new String[] { "EnterpriseArchitecture" }));
		addAttribute(new ReferenceDefinition("lane",
				9, "Lane",
				new String[] { "EALane" }));
		addAttribute(new ReferenceDefinition("task",
				9, "Task",
				new String[] { "BPTask" }));
		addAttribute(new AttributeDefinition("diagramId",
				14, "Diagram Id"));
		// detailSteps uses the same integer, 6, as lanes in PhaseDescriptor and processSteps in
		// LaneDescriptor.
		addAttribute(new ReferenceDefinition("detailSteps",
				6, "Detail Steps",
				new String[] { "EADetailStep" }));
		addAttribute(new AttributeDefinition("disabled",
				1, "Disabled"));
		addAttribute(new AttributeDefinition("processStepKind",
				5, "Process Step Kind"));
		addAttribute(new AttributeDefinition("category",
				14, "Category"));
		addAttribute(new AttributeDefinition("briefDescription",
				14, "Brief Description"));
		addAttribute(new AttributeDefinition("author", 14,
				"Author"));

	}
}
