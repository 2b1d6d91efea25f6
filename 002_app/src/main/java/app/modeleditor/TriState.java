/*
 * Three-valued flag stored as a property: yes writes "true", no writes "false", and unspecified
 * removes the key. Reading ignores case, and any other or missing value reads as unspecified, so
 * "TRUE" gives yes and "1" gives unspecified. Labels are translated when displayed.
 */
package app.modeleditor;

import v.axc.PropertyMap;
import app.i18n.Messages;

public enum TriState {
	yes("Yes"), no("No"), unspecified("(Unspecified)");

	private TriState(String label) {
		this.label = label;
	}

	private String label;

	@Override
	public String toString() {
		return Messages.translate(label);
	}

	public void applyTo(String propKey, PropertyMap props) {
		switch (this) {
		case yes:
			props.put(propKey, "true");
			break;
		case no:
			props.put(propKey, "false");
			break;
		default:
			props.remove(propKey);
			break;
		}
	}

	public static TriState readFrom(String propKey, PropertyMap props) {
		String value = props.get(propKey);
		if ("true".equalsIgnoreCase(value))
			return yes;
		if ("false".equalsIgnoreCase(value))
			return no;

		return unspecified;
	}
}
