package app.diagram.loader;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * Stores the attributes from a mxGraphML style of the structure
 * <code>key=value;...;key=value;</code>.
 * <p>
 * Style substructures with name and values in brackets are not supported.
 */
public class StyleMap {
	private static final String KEY_VALUE_SEPARATOR = "="; //$NON-NLS-1$
	private static final String NONE_VALUE = "none"; //$NON-NLS-1$
	private final Map<String, String> entries;
	
	/**
	 * Reads the style map from its components. 
	 * 
	 * @param parts the components of the style map.
	 */
	private StyleMap(String[] parts) {
		// Capacity equals the number of parts. Parts without "=" add no entry.
		entries = new HashMap<String, String>(parts.length);
		for (String part: parts) parseEntry(part);
	} // StyleMap
	
	private void parseEntry(String part) {
		// Splits at the first "=", so "a=b=c" gives key "a" and value "b=c". For duplicate keys
		// the last one wins, and "=x" stores an empty key that getValue never returns.
		int separatorIndex = part.indexOf(KEY_VALUE_SEPARATOR);
		if (separatorIndex >= 0)
			entries.put(
				part.substring(0, separatorIndex),
				part.substring(separatorIndex + 1));
	} // parseEntry 

	/**
	 * Creates the style map from a string.
	 * 
	 * @param style the style string.
	 * @return the style map or <code>null</code> if the style cannot be parsed.
	 */
	public static StyleMap parse(String style) {
		StyleMap styleMap = null;
		if (style != null && style.length() > 0) {
			// split drops trailing empty parts, so "a=1;" gives one part. A string of separators
			// only, such as ";;", gives no parts, and the result is null.
			String[] parts = style.split(";");
			if (parts != null && parts.length > 0)
				styleMap = new StyleMap(parts);
		}
		return styleMap;
	} // parse
	
	/**
	 * Reads the value for an entry from the map and converts it to double.
	 * 
	 * @param name the name of the value.
	 * @param defaultValue the default value if the values is not present.
	 * @return the retrieved value or the default value.
	 */
	public double getDouble(String name, double defaultValue) {
		double value = defaultValue;
		String string = getValue(name);
		if (string != null && string.length() > 0) {
			// An unparsable value silently yields the default.
			try {value = Double.parseDouble(string);} catch (NumberFormatException e) {}
		}
		return value;
	} // getDouble
	
	/**
	 * Reads the value for an entry from the map and converts it to integer.
	 * 
	 * @param name the name of the value.
	 * @param defaultValue the default value if the values is not present.
	 * @return the retrieved value or the default value.
	 */
	public int getInt(String name, int defaultValue) {
		int value = defaultValue;
		String string = getValue(name);
		if (string != null && string.length() > 0) {
			// Decimal or suffixed text such as "1.5" or "12px" fails to parse and yields the
			// default.
			try {value = Integer.parseInt(string);} catch (NumberFormatException e) {}
		}
		return value;
	} // getInt
	
	/**
	 * Reads the value for an entry from the map.
	 * 
	 * @param name the name of the value.
	 * @return the retrieved value or <code>null</code> if the value is not present.
	 */
	public String getValue(String name) {
		// A null or empty name always gives null.
		return name != null && name.length() > 0 ? entries.get(name) : null; 
	} // getValue
	
	/**
	 * Checks whether the style map has the value <code>none</code> for a key.
	 * 
	 * @param name the name of the key.
	 * @return <code>true</code> if the style has the value <code>none</code> for
	 * the key and <code>false</code> otherwise.
	 */
	public boolean isNone(String name) {return NONE_VALUE.equals(getValue(name));} 
	
	/**
	 * Checks whether the style map has the value <code>1</code> for a key.
	 * 
	 * @param name the name of the key.
	 * @return <code>true</code> if the style has the value <code>1</code> for
	 * the key and <code>false</code> otherwise.
	 */
	public boolean isTrue(String name) {return getInt(name, 0) == 1;}
	
	/**
	 * Reads the value for an entry from the map and converts it to a color.
	 * 
	 * @param name the name of the value.
	 * @return the retrieved color or <code>null</code> if the value is missing or invalid.
	 */
	public Color getColor(String name) {
		Color color = null;
		String string = getValue(name);
		if (string != null && string.length() > 0) {
			// Color.decode accepts forms such as "#FF0000" or "0xFF0000". Names like "red" or
			// "none" fail and give null.
			try {color = Color.decode(string);} catch (Exception e) {}
		}
		return color;
	} // getColor
	
	/**
	 * Creates an empty style map.
	 * 
	 * @return the empty style map.
	 */
	public static StyleMap empty() {return new StyleMap(new String[0]);} 
}
