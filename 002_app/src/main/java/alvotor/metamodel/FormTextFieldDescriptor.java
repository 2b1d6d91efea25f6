/*
 * Declares the text field model type that FormTextDescriptor's fields reference targets, adding a
 * data type attribute and an options reference with no target type.
 */
package alvotor.metamodel;

import app.workitem.transit.TemplateField;

/**
 * Registers TemplateField as "FITextInstance".
 */
public class FormTextFieldDescriptor extends ModelClassDescriptor {

	public FormTextFieldDescriptor() {
		super(TemplateField.class, "FITextInstance", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Text Field");
		addAttribute(new AttributeDefinition("dataType", 14, "Data Type"));
		addAttribute(new ReferenceDefinition("options", 6, "Options", new String[] {}));
	}
}
