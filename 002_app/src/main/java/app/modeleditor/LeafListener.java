/*
 * Writes the leaf combo's TriState under the isLeaf key: yes stores true, no stores false, and
 * unspecified removes the key. Parsing that yields null starts from an empty map.
 */
package app.modeleditor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import v.axc.PropertyMap;
import v.axc.PropertyStore;

class LeafListener implements ItemListener {
	final TierLeafEditor owner;

	LeafListener(TierLeafEditor owner) {
		this.owner = owner;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		PropertyMap props = PropertyStore.parse(owner.owner.getText());
		if (props == null)
			props = new PropertyMap();
		TriState p_leaf = (TriState) owner.leafBox.getSelectedItem();
		p_leaf.applyTo("isLeaf", props);
		owner.owner.setText(props.toText());
	}
}
