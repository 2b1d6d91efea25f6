/*
 * Keeps the isRowModelType key of the owner's property text in step with the row checkbox: a
 * checked box stores "true", an unchecked one removes the key, and the map is serialized back.
 */
package app.modeleditor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import v.axc.PropertyMap;
import v.axc.PropertyStore;

class RowModelListener implements ItemListener {
	final ModelTypeFlagsEditor owner;

	RowModelListener(ModelTypeFlagsEditor owner) {
		this.owner = owner;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		PropertyMap props = PropertyStore.parse(owner.owner.getText());
		if (props == null)
			props = new PropertyMap();
		if (owner.rowModelBox.isSelected())
			props.put("isRowModelType", "true");
		else
			props.remove("isRowModelType");
		owner.owner.setText(props.toText());
	}
}
