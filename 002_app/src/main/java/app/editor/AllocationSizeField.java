/*
 * Binds the allocation size row to the IdentitySettings model. The base IntegerSettingField
 * handles the text, parsing and validation. These overrides read and write the model's allocation
 * size, and supply the name used in validation messages.
 */
package app.editor;

import app.generation.IdentitySettings;

/**
 *Delegate setting of the sequence allocation size property to an IntegerSettingField.
 */
class AllocationSizeField extends IntegerSettingField {
	
	final IdGeneratorEditor owner;

	AllocationSizeField(
			final IdGeneratorEditor owner,
			IdentitySettings modelObject, String labelText,
			int defaultValue, String propertyName) {
		super(modelObject, labelText, defaultValue, propertyName);
		
		this.owner = owner;
	}

	@Override
	protected void setModelValue(int value) {
		// The base class's saveValue calls this only when the field is visible and its parsed
		// value differs from getModelValue.
		modelObject.setAllocationSize(value);
	}

	@Override
	protected String getFieldName() {
		return "Allocation size";
	}

	@Override
	protected int getModelValue() {
		return modelObject.getAllocationSize();
	}
}
