/*
 * Binds the identity increment row to the IdentitySettings model. The base IntegerSettingField
 * handles the text, parsing and validation. These overrides read and write the model's identity
 * increment, and supply the name used in its validation messages.
 */
package app.editor;

import app.generation.IdentitySettings;

/**
 * Delegate setting of the supplemental identity increment property to an IntegerSettingField.
 */
class IdentityIncrementField extends IntegerSettingField {
	
	final IdGeneratorEditor owner;

	IdentityIncrementField(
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
		modelObject.setIdentityIncrement(value);
	}

	@Override
	protected String getFieldName() {
		return "Identity increment";
	}

	@Override
	protected int getModelValue() {
		return modelObject.getIdentityIncrement();
	}
}
