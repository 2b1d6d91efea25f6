/*
 * Describes "PERTTask", bound to PertTaskModel and shown as "PERT Task", with a task's dates,
 * sequence number, identifier and responsible party as plain attributes.
 */
package alvotor.metamodel;

import app.model.PertTaskModel;

/**
 * Registers PertTaskModel as "PERTTask", the type PERT charts create for their tasks.
 */
public class PertTaskDescriptor extends ModelClassDescriptor {

	public PertTaskDescriptor() {
		// The registry key "PERTTask" differs from the label; getModelType and getClassName both
		// return this key, not the label.
		super(PertTaskModel.class, "PERTTask", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("PERT Task");
		addAttribute(new AttributeDefinition("startDate", 14, "Start Date"));
		addAttribute(new AttributeDefinition("finishDate", 14, "Finish Date"));
		addAttribute(new AttributeDefinition("sequenceNumber", 5, "Sequence Number"));
		addAttribute(new AttributeDefinition("taskId", 14, "Task ID"));
		addAttribute(new AttributeDefinition("responsible", 14, "Responsible"));
	}
}
