/*
 * Converts an intermediate event cell's "trigger" attribute into a trigger element on an
 * IntermediateEvent. The label is mapped to a model type name and compared with the model type of
 * the current trigger. When they differ, the old trigger is deleted and a new one is created from
 * the event's ModelRepository. load sets the nickname through DefaultHandler before the trigger,
 * while reset touches only the trigger.
 */
package app.bpmn.handler.element;

import java.util.HashMap;
import java.util.Map;

import app.diagram.loader.GraphModelParser;
import app.xml.XmlElement;
import app.bpmn.handler.DefaultHandler;
import app.workitem.transit.ArrayUtil;
import app.model.IntermediateEvent;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * Handles loading/resetting of properties related to the {@link IntermediateEvent} class.
 */

public class IntermediateEventHandler extends DefaultHandler {

	/**
	 * Ten labels map to trigger model types. The names are not always built from the label:
	 * "Conditional" maps to "BPRuleTrigger".
	 */
	private static final Map<String, String> triggerTypes = createTriggerTypeMap();

	/**
	 * Loads an {@link IntermediateEvent}.
	 * 
	 * @param intermediateEvent
	 *            {@link IntermediateEvent}.
	 * @param object
	 */
	public void loadIntermediateEvent(final IntermediateEvent intermediateEvent, final XmlElement object) {
		super.load(intermediateEvent, object);
		applyProperties(intermediateEvent, object);
	}

	private void applyProperties(final IntermediateEvent triggerEvent, final XmlElement object) {
		// If no model element can be unwrapped from the data, the current trigger is kept.
		final XmlElement model = GraphModelParser.unwrapUserObject(object);
		if (model != null) {
			applyTrigger(triggerEvent, model);
		}
	}

	private void applyTrigger(final IntermediateEvent triggerEvent, final XmlElement userdata) {

		final String trigger = userdata.getAttribute("trigger");

		// This is the model type of the trigger now attached, or null when there is none.
		final String modelType = modelTypeOf(triggerEvent);
		final String triggerType = triggerTypeFor(trigger);
		// The trigger is replaced only when ArrayUtil.namesEqual finds the mapped type and the
		// current type different. An unchanged trigger keeps its element.
		if (!ArrayUtil.namesEqual(triggerType, modelType, true)) {
			// The old trigger is deleted before setTrigger runs, because afterwards getTrigger
			// would hand back the replacement instead.
			clearModel(triggerEvent);
			if (triggerType == null) {
				// An unknown, empty or absent trigger label removes the trigger altogether.
				triggerEvent.setTrigger(null);
			} else {
				attachTriggerModel(triggerEvent, triggerType);
			}
		}
	}

	private static void attachTriggerModel(final IntermediateEvent triggerEvent, final String triggerType) {
		final ModelRepository repository = triggerEvent.getModelRepository();
		// If the event has no repository, no new trigger is created or set.
		if (repository != null) {
			triggerEvent.setTrigger(repository.createElement(triggerType, true));
		}
	}

	private static void clearModel(final IntermediateEvent triggerEvent) {
		final ModelElement2 trigger = triggerEvent.getTrigger();
		if (trigger != null) {
			trigger.delete(null);
		}
	}

	private static String modelTypeOf(final IntermediateEvent triggerEvent) {
		final MetaModelProxy triggerModel = triggerEvent.getTriggerModel();
		return triggerModel != null ? triggerModel.getModelType() : null;
	}

	private static String triggerTypeFor(final String name) {
		String ret = null;
		if (name != null && name.length() > 0) {
			// For example, "Parallel Multiple" gives "BPParallelMultipleTrigger". "Escalation"
			// gives null, since this table has no such entry, unlike the start event table.
			ret = triggerTypes.get(name);
		}
		return ret;
	}

	private static Map<String, String> createTriggerTypeMap() {
		final Map<String, String> ret = new HashMap<String, String>(10);
		ret.put("Message", "BPMessageTrigger");
		ret.put("Timer", "BPTimerTrigger");
		ret.put("Error", "BPErrorTrigger");
		ret.put("Cancel", "BPCancelTrigger");
		ret.put("Compensation", "BPCompensationTrigger");
		ret.put("Conditional", "BPRuleTrigger");
		ret.put("Link", "BPLinkTrigger");
		ret.put("Signal", "BPSignalTrigger");
		ret.put("Multiple", "BPMultipleTrigger");
		ret.put("Parallel Multiple", "BPParallelMultipleTrigger");
		return ret;
	}

	public void updateProperties(final IntermediateEvent intermediateEvent, final XmlElement userdata) {
		applyProperties(intermediateEvent, userdata);
	}

	@Override
	public void reset(final ModelElement2 intermediateEvent, final XmlElement userdata) {
		// The element must be an IntermediateEvent, or the cast fails.
		updateProperties((IntermediateEvent) intermediateEvent, userdata);
	}

	@Override
	public void load(final ModelElement2 intermediateEvent, final XmlElement object) {
		loadIntermediateEvent((IntermediateEvent) intermediateEvent, object);
	}
}
