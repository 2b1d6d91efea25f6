package app.editor;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.persistence.SaveContext;
import app.framework.ValidationProblem;
import app.framework.ValidationResult;
import app.generation.IdentitySettings;
import app.i18n.Translator;
import app.workitem.transit.ModelElement2;

/**
 * Implement a label/textfield pair for an integer entry in an ID generator editor panel.
 */
public abstract class IntegerSettingField extends JPanel {

	/**
	 * The target object to be updated.
	 */
	protected final IdentitySettings modelObject;
	
	/**
	 * The label clients can access.
	 */
	private final JLabel label;
	
	/**
	 * The integer field.
	 */
	private final JTextField textField;
	
	/**
	 * Stands for empty text in both directions. With a default of -1, a model value of -1 shows as
	 * a blank field, and a blank field reads and saves as -1.
	 */
	private final int defaultValue;
	
	/**
	 * Names the model property recorded on the save context. modelObject must also be a
	 * ModelElement2 for that lookup.
	 */
	private String propertyName;
	
	/**
	 * @return the label so the clients editor can align them all
	 */
	public JLabel getLabel() {
		return label;
	}

	public IntegerSettingField(
			final IdentitySettings modelObject,
	        final String labelText,
	        final int defaultValue,
	        final String propertyName) {
		this.modelObject = modelObject;
		this.defaultValue = defaultValue;
		this.propertyName = propertyName;
		setLayout(new BorderLayout());
		label = new JLabel(labelText);
		textField = new JTextField();
		label.setLabelFor(textField);
		
		// populate
		add(BorderLayout.WEST, label);
		add(BorderLayout.CENTER, textField);
	}
		
	public void setMnemonic(final char mnemonic) {
		label.setDisplayedMnemonic(mnemonic);
	}
	
	/**
	 * Answer the value entered by the user in the text field.
	 * 
	 * @return the current value of the field
	 */
	public int getValue() {
		// A hidden field reports the default whatever its text. Non-integer text throws
		// NumberFormatException here.
		int lvalue = defaultValue;
		if (isVisible()) {
			final String text = getText();
			if (text.length() > 0) {
				lvalue = Integer.parseInt(text);
			}
		}
		return lvalue;
	}
	
	private String getText() {
		// Surrounding whitespace is ignored, so " 5 " reads as 5.
		return textField.getText().trim();
	}
	
	/**
	 * Answer the int value set in the model.
	 * 
	 * @return the model property value
	 */
	protected abstract int getModelValue();
	
	public void setDisplayValue(final int val) {
		// Null text leaves the field empty.
		textField.setText(val == defaultValue ? null : String.valueOf(val));
	}
	
	/**
	 * Store the current text in the ModelElement.
	 * 
	 * @param chain save context
	 */
	public void saveValue(SaveContext chain) {
		// A hidden field leaves the model untouched.
		if (isVisible()) {
			final String text = getText();
			final int value = text.length() == 0 ? defaultValue : Integer.parseInt(text);

			// The change is recorded before the model is set, so the save context sees the
			// property before it changes.
			if (value != getModelValue()) {
				chain.recordChange(((ModelElement2) modelObject).getModelPropertyByName(propertyName)	);
				setModelValue(value);
			}
		}
	}

	/**
	 * Update the ModelElement with the value to save.
	 * 
	 * @param value new value
	 */
	protected abstract void setModelValue(int value);
	
	/**
	 * Verifies the contents of the text field.
	 * 
	 * @return true if textField's value is valid, such that it can be parsed to an int
	 */
	public boolean validateText(ValidationResult chain) {
		boolean v = true;
		
		if (isVisible()) {
			final String text = getText();
			
			// Empty text is valid and means the default.
			if (text.length() > 0) {			
				try {
	                Integer.parseInt(text);
	            } catch (Exception e) {
	            	v = false;
	            	
	            	ValidationProblem prev = new ValidationProblem();
	            	
	            	prev.setComponent((Component) textField);
	            	// The field name is joined to the message before translation.
	            	prev.setMessage(Translator.getInstance().translate(getFieldName() + " must be an integer"));
	            	prev.setFocusField(textField);
	            	prev.setContainer(getParent());
	            	
	            	chain.add(prev);
	            }
			}
		}
		
		return v;
	}
	
	/**
	 * Label text for the field.
	 * 
	 * @return ie "Allocation size"
	 */
	protected abstract String getFieldName();
	
	/**
	 * Whether the visible field holds a value different from the model value.
	 * 
	 * @return true if the entered value differs from the model
	 */
	public boolean isChanged() {
		// A hidden field never counts as changed.
		return isVisible() ? getValue() != getModelValue() : false;
	}

	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
		label.setEnabled(enabled);
		textField.setEnabled(enabled);
	}
	
}
