/*
 * Writes the second tier combo's TriState under the is2ndTier key: yes stores true, no stores
 * false, and unspecified removes the key. Parsing that yields null starts from an empty map.
 */
package app.modeleditor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import v.axc.PropertyMap;
import v.axc.PropertyStore;

class SecondTierListener implements ItemListener {
	final TierLeafEditor owner;

	SecondTierListener(TierLeafEditor owner) {
		this.owner = owner;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		PropertyMap props = PropertyStore.parse(owner.owner.getText());
		if (props == null)
			props = new PropertyMap();
		TriState p_2ndtier = (TriState) owner.secondTierBox.getSelectedItem();
		p_2ndtier.applyTo("is2ndTier", props);
		owner.owner.setText(props.toText());
	}
}
