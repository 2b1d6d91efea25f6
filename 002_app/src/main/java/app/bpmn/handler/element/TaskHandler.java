/*
 * Converts a task cell's "type" attribute into an activity type element on a Task. The label is
 * looked up in a fixed table and compared with the model type of the current activity type. When
 * they differ, the old element is deleted and a new one is created from the task's
 * ModelRepository. load sets the nickname through DefaultHandler first, while reset applies only
 * the type.
 */
package app.bpmn.handler.element;

import java.util.HashMap;
import java.util.Map;

import app.diagram.loader.GraphModelParser;
import app.xml.XmlElement;
import app.bpmn.handler.DefaultHandler;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Task;

/**
 * Handles loading/resetting of properties related to the {@link Task} class.
 */

public class TaskHandler extends DefaultHandler {

	/**
	 * Eight task labels map to model type names, for example "Business Rule" to
	 * "BPBusinessRuleTask".
	 */
	private static final Map<String, String> taskTypes = createTaskTypeMap();

	/**
	 * Loads a {@link Task}.
	 * 
	 * @param task
	 *            {@link Task}.
	 * @param object
	 */
	public void loadTask(final Task task, final XmlElement object) {
		super.load(task, object);
		applyProperties(task, object);
	}

	private void applyProperties(final Task task, final XmlElement object) {
		// If no model element can be unwrapped from the data, the task keeps its current activity
		// type.
		final XmlElement model = GraphModelParser.unwrapUserObject(object);
		if (model != null) {
			applyType(task, model);
		}
	}

	private void applyType(final Task taskElement, final XmlElement userdata) {

		final String type = userdata.getAttribute("type");

		// This is the model type of the activity type now attached, or null when none is set.
		final String modelType = modelTypeOf(taskElement);
		final String taskType = taskTypeFor(type);
		// The activity type is replaced only when ArrayUtil.namesEqual finds the mapped type and
		// the current type different. An unchanged type keeps its element.
		if (!ArrayUtil.namesEqual(taskType, modelType, true)) {
			// The old element is deleted before setActivityType runs, because afterwards
			// getActivityType would return the new one.
			clearModel(taskElement);
			if (taskType == null) {
				// An unknown or empty type label leaves the task with no activity type.
				taskElement.setActivityType((ModelElement2) null);
			} else {
				attachTaskModel(taskElement, taskType);
			}
		}
	}

	private static void attachTaskModel(final Task taskElement, final String taskType) {
		final ModelRepository repository = taskElement.getModelRepository();
		// If the task has no repository, no activity type is created or set.
		if (repository != null) {
			taskElement.setActivityType(repository.createElement(taskType, true));
		}
	}

	private static void clearModel(final Task taskElement) {
		final ModelElement2 task = taskElement.getActivityType();
		if (task != null) {
			task.delete(null);
		}
	}

	private static String modelTypeOf(final Task taskElement) {
		final MetaModelProxy taskModel = taskElement.getActivityTypeModel();
		return taskModel != null ? taskModel.getModelType() : null;
	}

	private static String taskTypeFor(final String name) {
		String ret = null;
		if (name != null && name.length() > 0) {
			ret = taskTypes.get(name);
		}
		// For example, "Script" gives "BPScriptTask", while a label such as "Abstract" has no
		// entry and gives null.
		return ret;
	}

	private static Map<String, String> createTaskTypeMap() {
		final Map<String, String> ret = new HashMap<String, String>(10);
		ret.put("Service", "BPServiceTask");
		ret.put("Send", "BPSendTask");
		ret.put("Receive", "BPReceiveTask");
		ret.put("User", "BPUserTask");
		ret.put("Manual", "BPManualTask");
		ret.put("Business Rule", "BPBusinessRuleTask");
		ret.put("Script", "BPScriptTask");
		ret.put("Reference", "BPReferenceTask");
		return ret;
	}

	public void updateProperties(final Task taskElement, final XmlElement userdata) {
		applyProperties(taskElement, userdata);
	}

	@Override
	public void reset(final ModelElement2 taskElement, final XmlElement userdata) {
		// The element must be a Task, or the cast fails.
		updateProperties((Task) taskElement, userdata);
	}

	@Override
	public void load(final ModelElement2 taskElement, final XmlElement object) {
		loadTask((Task) taskElement, object);
	}
}
