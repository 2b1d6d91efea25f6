package app.ui.export;

import javax.swing.Icon;

import app.browser.LabelProvider;

/**
 * Labels each stereotype name with the string itself and supplies no icon.
 */
class StereotypeLabelProvider implements LabelProvider<String>{

	final StereotypeFilterList owner;
	
	StereotypeLabelProvider(StereotypeFilterList owner){
		this.owner = owner;
	}
	
	public String getLabel(String value) {
		return value;
	}
	public Icon getIcon(String value) {
		return null;
	}
}
