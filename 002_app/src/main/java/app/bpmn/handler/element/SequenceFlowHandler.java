/*
 * Reads a sequence flow's "conditionType" attribute and stores it on the SequenceFlow as an
 * integer code. load applies the nickname and then the code, while reset applies only the code.
 */
package app.bpmn.handler.element;

import java.util.HashMap;
import java.util.Map;

import app.diagram.loader.GraphModelParser;
import app.xml.XmlElement;
import app.bpmn.handler.DefaultHandler;
import app.workitem.transit.ModelElement2;
import app.model.SequenceFlow;

/**
 * Handles loading/resetting of properties related to the {@link SequenceFlow} class.
 */

public class SequenceFlowHandler extends DefaultHandler {

	/**
	 * "Expression" maps to 1 and "Default" maps to 2. Any other text maps to 0.
	 */
	private static final Map<String, Integer> conditionTypes = createConditionTypeMap();

	/**
	 * Loads a {@link SequenceFlow}.
	 * 
	 * @param sequenceFlow
	 *            {@link SequenceFlow}.
	 * @param object
	 */
	public void loadSequenceFlow(final SequenceFlow sequenceFlow, final XmlElement object) {
		super.load(sequenceFlow, object);
		applyProperties(sequenceFlow, object);
	}

	private void applyProperties(final SequenceFlow sequenceFlow, final XmlElement object) {
		final XmlElement model = GraphModelParser.unwrapUserObject(object);
		// If no model element can be unwrapped from the data, the condition type is left
		// unchanged.
		if (model != null) {
			applyConditionType(sequenceFlow, model);
		}
	}

	private void applyConditionType(final SequenceFlow sequenceFlow, final XmlElement userdata) {

		final String conditionType = userdata.getAttribute("conditionType");

		final int contidionTypeOld = sequenceFlow.getConditionType();
		final int contidionTypeNew = conditionTypeFor(conditionType);
		// The setter runs only on a change. With a current code of 0, "Default" sets 2; with a
		// current code of 2, "Default" skips the setter.
		if (contidionTypeNew != contidionTypeOld) {
			sequenceFlow.setConditionType(contidionTypeNew);
		}
	}

	private static int conditionTypeFor(final String name) {
		Integer ret = null;
		if (name != null && name.length() > 0) {
			ret = conditionTypes.get(name);
		}
		// Null, empty and unknown names return 0, so such data sets a nonzero condition type back
		// to 0.
		return ret != null ? ret.intValue() : 0;
	}

	private static Map<String, Integer> createConditionTypeMap() {
		final Map<String, Integer> ret = new HashMap<String, Integer>(5);
		ret.put("Expression", 1);
		ret.put("Default", 2);
		return ret;
	}

	public void updateProperties(final SequenceFlow sequenceFlow, final XmlElement userdata) {
		applyProperties(sequenceFlow, userdata);
	}

	@Override
	public void reset(final ModelElement2 sequenceFlow, final XmlElement userdata) {
		// The element must be a SequenceFlow, or the cast fails.
		updateProperties((SequenceFlow) sequenceFlow, userdata);
	}

	@Override
	public void load(final ModelElement2 sequenceFlow, final XmlElement object) {
		loadSequenceFlow((SequenceFlow) sequenceFlow, object);
	}
}
