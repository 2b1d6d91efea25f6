package app.editor;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import app.list.ComboItem;
import app.workitem.transit.MetaModelProxy;

/**
 * Selects the {@link ComboItem} of the list that wraps the requested ID generator key.
 */
class GeneratorKeyComboBox extends JComboBox {
	
	final IdGeneratorEditor owner;

	GeneratorKeyComboBox(
			final IdGeneratorEditor owner, final ComboBoxModel model) {
		super(model);
		
		this.owner = owner;
	}

	@Override
	public void setSelectedItem(final Object anObject) {
		// Maps the request to the matching list entry, so callers can pass a raw key or another
		// ComboItem.
		super.setSelectedItem(toKeyItem(anObject));
	}

	/**
	 * Determines the value to use when selecting the combo.
	 * 
	 * @param anObject request
	 * @return object to select
	 */
	private Object toKeyItem(final Object anObject) {
		// see if an existing ComboItem is in the combo and allow it to be selected.
		final Object answer; 
		if (anObject instanceof ComboItem) {
			answer = findItemFor(
					((ComboItem) anObject).getValue());
		} else if (anObject instanceof MetaModelProxy) {
			answer = findItemFor(anObject);
		} else {
			// Strings and other objects are selected unchanged, so a typed name stays as editor
			// text.
			answer = anObject;
		}

		return answer;
	}

	private Object findItemFor(Object key) {
		ComboItem result = null;
		final int count = getItemCount();
		for (int i = 0; result == null && i < count; ++i) {
			final Object item = getItemAt(i);
			if (item instanceof ComboItem) {
				final ComboItem kar = (ComboItem) item;
				// Matches by identity, so only the same object held by a ComboItem matches. No
				// match yields null and clears the selection.
				if (kar.getValue() == key) {
						result = kar;
				}
			}
		}
		return result;
	}
	
}
