/*
 * Converts a start event cell's "trigger" attribute into a subtype element on a StartEvent. The
 * label is mapped to a model type name and compared with the model type of the current subtype.
 * When they differ, the old subtype is deleted and a new one is created through the event's
 * ModelRepository. load sets the nickname through DefaultHandler before the trigger, while reset
 * handles only the trigger.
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
import app.model.StartEvent;

/**
 * Handles loading/resetting of properties related to the {@link StartEvent} class.
 */

public class StartEventHandler extends DefaultHandler {

	/**
	 * Nine trigger labels map to model types. Compared with the intermediate event table, this one
	 * has "Escalation" but no "Cancel" or "Link".
	 */
	private static final Map<String, String> triggerTypes = createTriggerTypeMap();

	/**
	 * Loads a {@link StartEvent}.
	 * 
	 * @param triggerEvent
	 *            {@link StartEvent}.
	 * @param object
	 */
	public void loadStartEvent(final StartEvent triggerEvent, final XmlElement object) {
		super.load(triggerEvent, object);
		applyProperties(triggerEvent, object);
	}

	private void applyProperties(final StartEvent triggerEvent, final XmlElement object) {
		// If no model element can be unwrapped from the data, the current subtype is kept.
		final XmlElement model = GraphModelParser.unwrapUserObject(object);
		if (model != null) {
			applyTrigger(triggerEvent, model);
		}
	}

	private void applyTrigger(final StartEvent triggerEvent, final XmlElement userdata) {

		final String trigger = userdata.getAttribute("trigger");

		// This is the model type of the subtype now attached, or null when none is set.
		final String modelType = modelTypeOf(triggerEvent);
		final String triggerType = triggerTypeFor(trigger);
		// The subtype is replaced only when ArrayUtil.namesEqual finds the mapped type and the
		// current type different. An unchanged trigger keeps its element.
		if (!ArrayUtil.namesEqual(triggerType, modelType, true)) {
			// The old subtype is deleted before the new one is set, because afterwards getSubtype
			// would return the replacement.
			clearModel(triggerEvent);
			if (triggerType == null) {
				// An unknown, empty or absent trigger label leaves the start event with no
				// subtype.
				triggerEvent.setSubtype((ModelElement2) null);
			} else {
				attachTriggerModel(triggerEvent, triggerType);
			}
		}
	}

	private static void attachTriggerModel(final StartEvent triggerEvent, final String triggerType) {
		final ModelRepository repository = triggerEvent.getModelRepository();
		// If the event has no repository, no new subtype is created or set.
		if (repository != null) {
			triggerEvent.setSubtype(repository.createElement(triggerType, true));
		}
	}

	private static void clearModel(final StartEvent triggerEvent) {
		final ModelElement2 trigger = triggerEvent.getSubtype();
		if (trigger != null) {
			trigger.delete(null);
		}
	}

	private static String modelTypeOf(final StartEvent triggerEvent) {
		final MetaModelProxy triggerModel = triggerEvent.getSubtypeModel();
		return triggerModel != null ? triggerModel.getModelType() : null;
	}

	private static String triggerTypeFor(final String name) {
		String ret = null;
		if (name != null && name.length() > 0) {
			// For example, "Conditional" gives "BPRuleTrigger", while "Cancel" gives null because
			// it has no entry here.
			ret = triggerTypes.get(name);
		}
		return ret;
	}

	private static Map<String, String> createTriggerTypeMap() {
		final Map<String, String> ret = new HashMap<String, String>(10);
		ret.put("Message", "BPMessageTrigger");
		ret.put("Timer", "BPTimerTrigger");
		ret.put("Error", "BPErrorTrigger");
		ret.put("Escalation", "BPEscalationTrigger");
		ret.put("Compensation", "BPCompensationTrigger");
		ret.put("Conditional", "BPRuleTrigger");
		ret.put("Signal", "BPSignalTrigger");
		ret.put("Multiple", "BPMultipleTrigger");
		ret.put("Parallel Multiple", "BPParallelMultipleTrigger");
		return ret;
	}

	public void updateProperties(final StartEvent triggerEvent, final XmlElement userdata) {
		applyProperties(triggerEvent, userdata);
	}

	

	@Override
	public void reset(final ModelElement2 startEventElement, final XmlElement userdata) {
		// The element passed in must be a StartEvent for the cast to succeed.
		updateProperties((StartEvent) startEventElement, userdata);
	}

	@Override
	public void load(final ModelElement2 startEventElement, final XmlElement object) {
		loadStartEvent((StartEvent) startEventElement, object);
	}

	
}
