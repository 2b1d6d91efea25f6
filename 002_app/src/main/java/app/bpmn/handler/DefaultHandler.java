package app.bpmn.handler;

import app.diagram.loader.MxGraphImporter;
import app.xml.XmlElement;
import app.workitem.transit.ModelElement2;

/**
 * Default handler for all elements.
 */
public class DefaultHandler<M extends ModelElement2> implements PropertyHandler<M> {
	/**
	 * This method can be used to retrieve the name for a node.
	 * 
	 * @param userdata
	 *            Data from which we extract the name
	 * @return Name of the node
	 */
	protected static String nicknameOf(XmlElement userdata) {
		// The node name is the label read from the user object; subclasses reach it through this
		// method.
		return MxGraphImporter.getLabel(userdata);
	}

	/**
	 * Load the properties of an element from the given data.
	 * 
	 * @param element
	 *            The element to load.
	 * @param userdata
	 *            Data from which the properties are read.
	 */
	public void load(M element, XmlElement userdata) {
		// Only the nickname is set here; subclasses call this first and then read their own
		// attributes.
		applyNickname(element, userdata);
	}

	/**
	 * Apply nickname on the given element.
	 * 
	 * @param resultElement
	 *            Element where the nickname should be applied.
	 * @param userdata
	 *            Data from which the name should be read.
	 */
	protected void applyNickname(M resultElement, XmlElement userdata) {
		// Subclasses can override this to put the label in another field instead of the nickname.
		resultElement.setNickname(nicknameOf(userdata));
	}

	/**
	 * Reset an element.
	 * 
	 * @param element
	 *            Element to reset.
	 * @param userdata
	 *            Data from which we read the new properties
	 */
	public void reset(M element, XmlElement userdata) {
		// do nothing
	}
}
