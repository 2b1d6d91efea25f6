/*
 * Uses all of PropertyTagParser's parsing under the shorter '${PROP,' prefix, which also switches
 * the wording of its error messages.
 */
package app.dataview;

public class PropertyMarkerTag extends PropertyTagParser{

	@Override
	public String getPrefix() {
		return "${PROP,";
	}
}
