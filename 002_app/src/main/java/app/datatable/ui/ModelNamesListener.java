/*
 * Forwards new model type choices to its ConditionPanel. It expands the panel when the first
 * choice is "GenericModel" and the more toggle is off, and never collapses it.
 */
package app.datatable.ui;

import app.modelcombo.ChoicesListener;

class ModelNamesListener implements ChoicesListener {
	final ConditionPanel owner;

	ModelNamesListener(ConditionPanel panel) {
		owner = panel;
	}

	public void onChoicesChanged(String[] choices) {
		owner.notifyModelTypes(choices);
		if (!owner.moreToggle.isSelected()) {
			if (choices != null && choices.length > 0
					&& "GenericModel".equals(choices[0])) {
				owner.setExpanded(true);
			}
		}
	}
}
