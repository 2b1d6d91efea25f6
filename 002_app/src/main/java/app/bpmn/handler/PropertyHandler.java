package app.bpmn.handler;

import app.xml.XmlElement;
import app.workitem.transit.ModelElement2;

/**
 * Interface for the property handlers.
 */
public interface PropertyHandler<M extends ModelElement2> {
	/**
	 * Load the properties of an element from the given data.
	 * 
	 * @param element
	 *            The element to load.
	 * @param userdata
	 *            Data from which the properties are read.
	 */
	void load(M element, XmlElement userdata);

	/**
	 * Reset an element.
	 * 
	 * @param element
	 *            Element to reset.
	 * @param userdata
	 *            Data from which we read the new properties
	 */
	void reset(M element, XmlElement userdata);
}
