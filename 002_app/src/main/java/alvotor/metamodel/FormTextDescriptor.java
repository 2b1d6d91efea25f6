/*
 * Declares the text form item model type: its label and a fields reference to FITextInstance, the
 * type that FormTextFieldDescriptor registers.
 */
package alvotor.metamodel;

import app.workitem.transit.Node;

/**
 * Registers Node as "FIText".
 */
public class FormTextDescriptor extends ModelClassDescriptor {

	public FormTextDescriptor() {
		super(Node.class, "FIText", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Text");
		addAttribute(new ReferenceDefinition("fields", 6, "Fields", new String[] { "FITextInstance" }));
	}
}
