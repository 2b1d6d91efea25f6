package app.diagram.loader;

import app.xml.XmlElement;

/**
 * Reads attribute information from XML elements.
 */
public class AttributeHelper {
	/**
	 * Integer.MIN_VALUE marks a missing attribute, so a stored value of that size reads as unset.
	 */
	private static final int NO_VALUE = Integer.MIN_VALUE;
	
	/**
	 * Indicates whether a flag is set.
	 * 
	 * @param element the element read.
	 * @param attr the name of the attribute.
	 * @return <code>true</code> if the flag is set and <code>false</code> otherwise.
	 */
	public static boolean isFlagSet(XmlElement element, String attr) {
		// Only the exact value 1 counts as set. Any other value, including a missing one, is
		// false.
		return element.getIntAttribute(attr, 0) == 1;
	} // isFlagSet
	
	/**
	 * Reads a value as integer.
	 * 
	 * @param element the element read.
	 * @param attr the name of the attribute.
	 * @return the integer value or {@link #NO_VALUE}.
	 */
	public static int readInt(XmlElement element, String attr) {
		return element.getIntAttribute(attr, NO_VALUE);
	} // readInt
	
	/**
	 * Checks a value against {@link #NO_VALUE}.
	 * 
	 * @param value the value tested.
	 * @return <code>true</code> if the value is unset and <code>false</code> otherwise.
	 */
	public static boolean isUnset(int value) {return value == NO_VALUE;}
}
