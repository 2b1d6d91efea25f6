/*
 * Describes "AlvoTorPrinciple", bound to PrincipleElement and shown as "Principle", with a label
 * and a description as its two attributes.
 */
package alvotor.metamodel;

import app.workitem.transit.PrincipleElement;

/**
 * Registers PrincipleElement as "AlvoTorPrinciple".
 */
public class PrincipleDescriptor extends ModelClassDescriptor {

	public PrincipleDescriptor() {
		super(PrincipleElement.class, "AlvoTorPrinciple", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Principle");
		// Looked up by the name "label"; this attribute is separate from the display name that
		// setLabel sets above.
		addAttribute(new AttributeDefinition("label", 14, "Label"));
		addAttribute(new AttributeDefinition("description", 14, "Description"));
	}
}
