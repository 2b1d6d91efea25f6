/*
 * Turns a gateway cell's "type" attribute into a subtype element on a ShapeProperties. The
 * attribute's display label is looked up in a fixed table of model type names and compared with
 * the model type of the current subtype. Only when they differ is the old subtype deleted and a
 * new one created through the element's ModelRepository. load applies the nickname and then the
 * type, while reset applies only the type.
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
import app.workitem.transit.ShapeProperties;

/**
 * Handles loading/resetting of properties related to the gateway class {@link ShapeProperties}.
 */

public class GatewayHandler extends DefaultHandler {

	/**
	 * Maps a display label to a model type name. Labels must match exactly, case included, because
	 * this is a plain HashMap lookup.
	 */
	private static final Map<String, String> gatewayTypes = createTypeMap();

	/**
	 * Loads a gateway.
	 * 
	 * @param gatewayElement
	 *            Gateway ({@link ShapeProperties}).
	 * @param object
	 */
	public void loadGateway(final ShapeProperties gatewayElement, final XmlElement object) {
		super.load(gatewayElement, object);
		applyProperties(gatewayElement, object);
	}

	private void applyProperties(final ShapeProperties gatewayElement, final XmlElement object) {
		// If no model element can be unwrapped from the data, the subtype stays as it is.
		final XmlElement model = GraphModelParser.unwrapUserObject(object);
		if (model != null) {
			applyType(gatewayElement, model);
		}
	}

	private void applyType(final ShapeProperties gatewayElement, final XmlElement userdata) {

		final String type = userdata.getAttribute("type");

		// This is the model type of the subtype now attached, or null when no subtype model is
		// set.
		final String modelType = modelTypeOf(gatewayElement);
		final String gatewayType = typeFor(type);

		// The subtype is replaced only when ArrayUtil.namesEqual finds the mapped type and the
		// current type different. An unchanged type keeps the existing element.
		if (!ArrayUtil.namesEqual(gatewayType, modelType, true)) {
			// The old subtype is deleted before the replacement is set, because afterwards
			// getSubtype would return the new element instead of the old one.
			clearModel(gatewayElement);
			if (gatewayType == null) {
				// An unknown or empty label leaves the gateway with no subtype at all.
				gatewayElement.setSubtype((ModelElement2) null);
			} else {
				attachGatewayModel(gatewayElement, gatewayType);
			}
		}
	}

	private static void attachGatewayModel(final ShapeProperties gatewayElement, final String gatewayType) {
		final ModelRepository repository = gatewayElement.getModelRepository();
		// If the element has no repository, no new subtype is created or set.
		if (repository != null) {
			gatewayElement.setSubtype(repository.createElement(gatewayType, true));
		}
	}

	private static void clearModel(final ShapeProperties gatewayElement) {
		final ModelElement2 gateway = gatewayElement.getSubtype();
		if (gateway != null) {
			gateway.delete(null);
		}
	}

	private static String modelTypeOf(final ShapeProperties gatewayElement) {
		final MetaModelProxy gatewayModel = gatewayElement.getSubtypeModel();
		return gatewayModel != null ? gatewayModel.getModelType() : null;
	}

	private static String typeFor(final String name) {
		String ret = null;
		if (name != null && name.length() > 0) {
			ret = gatewayTypes.get(name);
		}
		// For example, "Inclusive Decision/Merge (OR)" gives "BPGatewayOR", while "OR" alone gives
		// null.
		return ret;
	}

	private static Map<String, String> createTypeMap() {
		final Map<String, String> ret = new HashMap<String, String>(10);
		ret.put("Data-Based Exclusive Decision/Merge (XOR)", "BPGatewayDataBasedXOR");
		ret.put("Event-Based Exclusive Decision/Merge (XOR)", "BPGatewayEventBasedXOR");
		ret.put("Inclusive Decision/Merge (OR)", "BPGatewayOR");
		ret.put("Complex Decision/Merge", "BPGatewayComplex");
		ret.put("Parallel Fork/Join (AND)", "BPGatewayAND");
		return ret;
	}

	public void updateProperties(final ShapeProperties gatewayElement, final XmlElement userdata) {
		applyProperties(gatewayElement, userdata);
	}

	@Override
	public void reset(final ModelElement2 gatewayElement, final XmlElement userdata) {
		// reset relies on the element being a ShapeProperties, as load does.
		updateProperties((ShapeProperties) gatewayElement, userdata);
	}

	@Override
	public void load(final ModelElement2 gatewayElement, final XmlElement object) {
		loadGateway((ShapeProperties) gatewayElement, object);
	}
}
