/*
 * Keeps the isColumnModelType key of the owner's property text in step with the column checkbox.
 * The text is parsed, with an empty map used when parsing yields null; the key is set to "true" or
 * removed, and the map is serialized back.
 */
package app.modeleditor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import v.axc.PropertyMap;
import v.axc.PropertyStore;

class ColumnModelListener implements ItemListener {
	final ModelTypeFlagsEditor owner;

	ColumnModelListener(ModelTypeFlagsEditor owner) {
		this.owner = owner;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		PropertyMap props = PropertyStore.parse(owner.owner.getText());
		if (props == null)
			props = new PropertyMap();
		if (owner.columnModelBox.isSelected())
			props.put("isColumnModelType", "true");
		else
			props.remove("isColumnModelType");
		owner.owner.setText(props.toText());
	}
}
