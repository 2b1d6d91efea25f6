/*
 * Forwards each text change to its ConditionPanel's notifyConditionsText.
 */
package app.datatable.ui;

import app.modeleditor.TextListener;

class ModelNameListener implements TextListener {
	final ConditionPanel owner;

	ModelNameListener(ConditionPanel panel) {
		owner = panel;
	}

	public void onTextChanged(String text) {
		owner.notifyConditionsText(text);
	}
}
