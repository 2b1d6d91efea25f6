/*
 * Turns a subprocess cell's "type" attribute into an activity type element on a SubProcess. The
 * label is mapped to a model type name and compared with the model type of the current activity
 * type. Only on a difference is the old element deleted and a new one created from the
 * subprocess's ModelRepository. load applies the nickname and then the type, while reset applies
 * only the type.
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
import app.model.SubProcess;

/**
 * Handles loading/resetting of properties related to the {@link SubProcess} class.
 */

public class SubProcessHandler extends DefaultHandler {

	/**
	 * Three labels map to model types. "Reusable" maps to "BPIndependentSubProcess", not to a name
	 * formed from the label.
	 */
	private static final Map<String, String> subProcessTypes = createSubProcessTypeMap();

	/**
	 * Loads a {@link SubProcess}.
	 * 
	 * @param subProcess
	 *            {@link SubProcess}.
	 * @param object
	 */
	public void loadSubProcess(final SubProcess subProcess, final XmlElement object) {
		super.load(subProcess, object);
		applyProperties(subProcess, object);
	}

	private void applyProperties(final SubProcess subProcess, final XmlElement object) {
		// If no model element can be unwrapped from the data, the activity type stays as it is.
		final XmlElement model = GraphModelParser.unwrapUserObject(object);
		if (model != null) {
			applyType(subProcess, model);
		}
	}

	private void applyType(final SubProcess subProcess, final XmlElement userdata) {

		final String type = userdata.getAttribute("type");

		// This is the model type of the activity type now attached, or null when there is none.
		final String modelType = modelTypeOf(subProcess);
		final String subProcessType = subProcessTypeFor(type);
		// The activity type is replaced only when ArrayUtil.namesEqual finds the mapped type and
		// the current type different. An unchanged type keeps its element.
		if (!ArrayUtil.namesEqual(subProcessType, modelType, true)) {
			// The old activity type is deleted before the new one is set, because afterwards
			// getActivityType would return the replacement.
			clearModel(subProcess);
			if (subProcessType == null) {
				// An unknown or empty type label leaves the subprocess without an activity type.
				subProcess.setActivityType((ModelElement2) null);
			} else {
				attachSubProcessModel(subProcess, subProcessType);
			}
		}
	}

	private static void attachSubProcessModel(final SubProcess subProcess, final String subProcessType) {
		final ModelRepository repository = subProcess.getModelRepository();
		// If the subprocess has no repository, nothing is created or set.
		if (repository != null) {
			subProcess.setActivityType(repository.createElement(subProcessType, true));
		}
	}

	private static void clearModel(final SubProcess subProcess) {
		final ModelElement2 subProcessModel = subProcess.getActivityType();
		if (subProcessModel != null) {
			subProcessModel.delete(null);
		}
	}

	private static String modelTypeOf(final SubProcess subProcess) {
		final MetaModelProxy subprocessModel = subProcess.getActivityTypeModel();
		return subprocessModel != null ? subprocessModel.getModelType() : null;
	}

	private static String subProcessTypeFor(final String name) {
		String ret = null;
		if (name != null && name.length() > 0) {
			ret = subProcessTypes.get(name);
		}
		// For example, "Embedded" gives "BPEmbeddedSubProcess", while "embedded" gives null, since
		// keys are case-sensitive.
		return ret;
	}

	private static Map<String, String> createSubProcessTypeMap() {
		final Map<String, String> ret = new HashMap<String, String>(10);
		ret.put("Embedded", "BPEmbeddedSubProcess");
		ret.put("Reusable", "BPIndependentSubProcess");
		ret.put("Reference", "BPReferenceSubProcess");
		return ret;
	}

	public void updateProperties(final SubProcess subProcess, final XmlElement userdata) {
		applyProperties(subProcess, userdata);
	}

	@Override
	public void reset(final ModelElement2 subProcess, final XmlElement userdata) {
		// The element must be a SubProcess, or the cast fails.
		updateProperties((SubProcess) subProcess, userdata);
	}

	@Override
	public void load(final ModelElement2 subProcess, final XmlElement object) {
		loadSubProcess((SubProcess) subProcess, object);
	}
}
