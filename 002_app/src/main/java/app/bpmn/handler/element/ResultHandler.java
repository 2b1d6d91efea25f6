/*
 * Turns an end event cell's "result" attribute into a subtype element on an EndEvent. The label is
 * mapped to a model type name and compared with the current subtype's model type. Only on a
 * difference is the old subtype deleted and a new one created from the event's ModelRepository.
 * load applies the nickname first and then the result, while reset applies the result alone.
 */
package app.bpmn.handler.element;

import java.util.HashMap;
import java.util.Map;

import app.diagram.loader.GraphModelParser;
import app.xml.XmlElement;
import app.bpmn.handler.DefaultHandler;
import app.workitem.transit.ArrayUtil;
import app.model.EndEvent;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * Handles loading/resetting of properties related to the {@link EndEvent} class.
 */

public class ResultHandler extends DefaultHandler {

	/**
	 * Eight result labels map to model type names, for example "Terminate" to "BPTerminateResult".
	 * A label such as "Timer" has no entry and yields null.
	 */
	private static final Map<String, String> resultTypes = createResultTypeMap();

	/**
	 * Loads an {@link EndEvent}.
	 * 
	 * @param resultElement
	 *            {@link EndEvent}.
	 * @param object
	 */
	public void loadResult(final EndEvent resultElement, final XmlElement object) {
		super.load(resultElement, object);
		applyProperties(resultElement, object);
	}

	private void applyProperties(final EndEvent resultElement, final XmlElement object) {
		// If no model element can be unwrapped from the data, the existing subtype stays.
		final XmlElement model = GraphModelParser.unwrapUserObject(object);
		if (model != null) {
			applyResult(resultElement, model);
		}
	}

	private void applyResult(final EndEvent resultElement, final XmlElement userdata) {

		final String result = userdata.getAttribute("result");

		// This is the model type of the subtype now attached, or null if none is set.
		final String modelType = modelTypeOf(resultElement);
		final String resultType = resultTypeFor(result);

		// The subtype is replaced only when ArrayUtil.namesEqual finds the mapped type and the
		// current type different. An unchanged result keeps the existing subtype element.
		if (!ArrayUtil.namesEqual(resultType, modelType, true)) {
			// Deletion has to come first, because once setSubtype runs, getSubtype returns the new
			// element and the old one could no longer be reached here.
			clearModel(resultElement);
			if (resultType == null) {
				// An unknown or empty result label leaves the end event without a subtype.
				resultElement.setSubtype((ModelElement2) null);
			} else {
				attachResultModel(resultElement, resultType);
			}
		}
	}

	private static void attachResultModel(final EndEvent resultElement, final String resultType) {
		final ModelRepository repository = resultElement.getModelRepository();
		// If the event has no repository, nothing is created and no subtype is set.
		if (repository != null) {
			resultElement.setSubtype(repository.createElement(resultType, true));
		}
	}

	private static void clearModel(final EndEvent resultElement) {
		final ModelElement2 result = resultElement.getSubtype();
		if (result != null) {
			result.delete(null);
		}
	}

	private static String modelTypeOf(final EndEvent resultElement) {
		final MetaModelProxy resultModel = resultElement.getSubtypeModel();
		return resultModel != null ? resultModel.getModelType() : null;
	}

	private static String resultTypeFor(final String name) {
		String ret = null;
		if (name != null && name.length() > 0) {
			ret = resultTypes.get(name);
		}
		// For example, "Escalation" gives "BPEscalationResult", while an empty string skips the
		// lookup and gives null.
		return ret;
	}

	private static Map<String, String> createResultTypeMap() {
		final Map<String, String> ret = new HashMap<String, String>(10);
		ret.put("Message", "BPMessageResult");
		ret.put("Error", "BPErrorResult");
		ret.put("Escalation", "BPEscalationResult");
		ret.put("Cancel", "BPCancelResult");
		ret.put("Compensation", "BPCompensationResult");
		ret.put("Signal", "BPSignalResult");
		ret.put("Terminate", "BPTerminateResult");
		ret.put("Multiple", "BPMultipleResult");
		return ret;
	}

	public void updateProperties(final EndEvent resultElement, final XmlElement userdata) {
		applyProperties(resultElement, userdata);
	}

	@Override
	public void reset(final ModelElement2 resultElement, final XmlElement userdata) {
		// The element must be an EndEvent for this cast to succeed.
		updateProperties((EndEvent) resultElement, userdata);
	}

	@Override
	public void load(final ModelElement2 resultElement, final XmlElement object) {
		loadResult((EndEvent) resultElement, object);
	}
}
