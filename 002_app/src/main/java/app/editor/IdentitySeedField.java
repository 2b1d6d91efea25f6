/*
 * Binds the identity seed row to the IdentitySettings model. The base IntegerSettingField handles
 * the text, parsing and validation. These overrides read and write the model's identity seed, and
 * supply the name used in its validation messages.
 */
package app.editor;

import app.generation.IdentitySettings;

/**
 * Delegate setting of the supplemental identity seed property to an IntegerSettingField.
 */
class IdentitySeedField extends IntegerSettingField {
	
	final IdGeneratorEditor owner;

	IdentitySeedField(
			final IdGeneratorEditor owner,
			IdentitySettings modelObject, String labelText,
			int defaultValue, String propertyName) {
		super(modelObject, labelText, defaultValue, propertyName);

		this.owner = owner;
	}

	@Override
	protected void setModelValue(int value) {
		// The base class's saveValue calls this only when the field is visible and its value
		// differs from the model.
		modelObject.setIdentitySeed(value);
	}

	@Override
	protected String getFieldName() {
		return "Identity seed";
	}

	@Override
	protected int getModelValue() {
		return modelObject.getIdentitySeed();
	}
}
