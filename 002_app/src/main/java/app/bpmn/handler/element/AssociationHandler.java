/*
 * Reads an association connector's "direction" attribute from a cell's unwrapped user object and
 * stores it on the ConnectorStyle as an integer code. load sets the nickname through
 * DefaultHandler first and then the direction. reset reapplies only the direction.
 */
package app.bpmn.handler.element;

import java.util.HashMap;
import java.util.Map;

import app.diagram.loader.GraphModelParser;
import app.xml.XmlElement;
import app.bpmn.handler.DefaultHandler;
import app.workitem.transit.ConnectorStyle;
import app.workitem.transit.ModelElement2;

/**
 * Handles loading/resetting of properties related to the {@link ConnectorStyle} (Association) class.
 */

public class AssociationHandler extends DefaultHandler {

	/**
	 * Maps attribute text to direction codes: "To" is 1, "From" is 2 and "Both" is 3. Any other
	 * text gives 0.
	 */
	private static final Map<String, Integer> directionTypes = createDirectionMap();

	/**
	 * Loads a {@link ConnectorStyle} (Association).
	 * 
	 * @param connectorStyle
	 *            {@link ConnectorStyle} (Association).
	 * @param object
	 */
	public void loadAssociation(final ConnectorStyle connectorStyle, final XmlElement object) {
		// The nickname is applied first, then the connector-specific properties.
		super.load(connectorStyle, object);
		applyProperties(connectorStyle, object);
	}

	private void applyProperties(final ConnectorStyle connectorStyle, final XmlElement object) {
		// If no model element can be unwrapped from the data, the connector keeps its current
		// direction.
		final XmlElement model = GraphModelParser.unwrapUserObject(object);
		if (model != null) {
			applyDirection(connectorStyle, model);
		}
	}

	private void applyDirection(final ConnectorStyle connectorStyle, final XmlElement model) {
		final String direction = model.getAttribute("direction");
		final int current = connectorStyle.getDirection();
		final int newDirection = directionFor(direction);
		// The setter runs only on a real change. For example, with a current code of 1, "Both"
		// gives 3 and setDirection(3) runs, while "To" leaves the connector untouched.
		if (newDirection != current) {
			connectorStyle.setDirection(newDirection);
		}
	}

	private static int directionFor(final String name) {
		Integer ret = null;
		if (name != null && name.length() > 0) {
			ret = directionTypes.get(name);
		}
		// Null, empty and unmapped names all yield 0, so such data sets a nonzero direction back
		// to 0.
		return ret != null ? ret.intValue() : 0;
	}

	private static Map<String, Integer> createDirectionMap() {
		final Map<String, Integer> ret = new HashMap<String, Integer>(5);
		ret.put("To", 1);
		ret.put("From", 2);
		ret.put("Both", 3);
		return ret;
	}

	public void updateProperties(final ConnectorStyle connectorStyle, final XmlElement userdata) {
		applyProperties(connectorStyle, userdata);
	}

	@Override
	public void reset(final ModelElement2 connectorStyle, final XmlElement userdata) {
		// The cast requires a ConnectorStyle; any other class fails with a ClassCastException.
		updateProperties((ConnectorStyle) connectorStyle, userdata);
	}

	@Override
	public void load(final ModelElement2 connectorStyle, final XmlElement object) {
		loadAssociation((ConnectorStyle) connectorStyle, object);
	}
}
