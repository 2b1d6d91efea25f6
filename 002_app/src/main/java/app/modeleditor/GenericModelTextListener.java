/*
 * Writes the generic model field into the owner's property text on every insert, removal or
 * attribute change. The text is parsed, with an empty map used when parsing yields null, then the
 * key is updated and the map is serialized back.
 */
package app.modeleditor;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import v.axc.PropertyMap;
import v.axc.PropertyStore;

class GenericModelTextListener implements DocumentListener {
	final GenericModelSection owner;

	GenericModelTextListener(GenericModelSection owner) {
		this.owner = owner;
	}

	private void pushToModel() {
		PropertyMap props = PropertyStore.parse(owner.owner.getText());
		if (props == null)
			props = new PropertyMap();
		String value = owner.textField.getText();
		// Whitespace-only input counts as empty and removes the key; any other text is stored
		// untrimmed.
		if (value == null || value.trim().length() == 0)
			props.remove("genericModelType");
		else
			props.put("genericModelType", value);
		owner.owner.setText(props.toText());
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		pushToModel();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		pushToModel();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		pushToModel();
	}
}
