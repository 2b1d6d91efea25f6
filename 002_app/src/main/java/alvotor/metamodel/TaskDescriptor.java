package alvotor.metamodel;

import app.workitem.transit.Task;

/**
 * Registers Task as "BPTask", the type that phases' and process steps' "task" references target.
 */
public class TaskDescriptor extends ModelClassDescriptor {

	public TaskDescriptor() {
		super(Task.class, "BPTask", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Task");
		addAttribute(new ReferenceDefinition(Task.ACTIVITY_TYPE, 10, "Activity Type", app.workitem.transit.ModelRegistry.TASK_KINDS));
	}
}
