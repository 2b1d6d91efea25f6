package app.editor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Marks user edits and adjusts the values displayed when a new generator is chosen.
 */
class GeneratorChangeListener implements ItemListener {

	final IdGeneratorEditor owner;

	GeneratorChangeListener(final IdGeneratorEditor owner) {
		this.owner = owner;
	}

	public void itemStateChanged(final ItemEvent e) {
		// Only events outside loadFromModel count as user edits.
		if (!owner.updatingFromModel) { // user input
			owner.keyEdited = true;
		}

		final String generator = (String) owner.generatorCombo.getSelectedItem();
		if (generator != null) {
			owner.updateForGenerator(generator);
			if (owner.isValidGenerator(generator)) {
				// Reselects the stored key from the model's string property, if the rebuilt list
				// contains it.
				owner.applyKeyValue(
						generator, owner.modelElement.getModelPropertyAsString(
								"idGeneratorKey"));
			}
		}
	}

}
