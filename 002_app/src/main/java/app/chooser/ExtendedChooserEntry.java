package app.chooser;

import javax.swing.Icon;

/**
 * An element chooser entry for a shape, with the diagram it is on (" (in Diagram1)").
 */
class ExtendedChooserEntry extends ChooserEntry {

	private final String location;

	ExtendedChooserEntry(String displayName, LazyLabel label, Icon icon, Object value, String sortName, String location) {
		super(displayName, label, icon, value, sortName);
		this.location = location;
	}

	String getLocation() {
		return location;
	}
}
