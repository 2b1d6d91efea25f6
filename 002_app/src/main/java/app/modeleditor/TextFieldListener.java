/*
 * Passes every document change of the panel's field, including changes from setText, to its
 * TextListeners with the raw text, which may be empty.
 */
package app.modeleditor;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TextFieldListener implements DocumentListener {
	final ModelElementPanel owner;

	TextFieldListener(ModelElementPanel owner) {
		this.owner = owner;
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		notifyChanged();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		notifyChanged();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		notifyChanged();
	}

	private void notifyChanged() {
		owner.notifyListeners(owner.textField.getText());
	}
}
