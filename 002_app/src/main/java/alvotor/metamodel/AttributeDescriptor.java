package alvotor.metamodel;

import app.workitem.transit.AttributeElement;

/**
 * Registers AttributeElement as "Attribute": an attribute of a class, with its visibility and whether it is a constant.
 */
public class AttributeDescriptor extends ModelClassDescriptor {

	public AttributeDescriptor() {
		super(AttributeElement.class, "Attribute", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Attribute");
		addAttribute(new AttributeDefinition("visibility", 14, "Visibility"));
		addAttribute(new AttributeDefinition("constant", 1, "Constant"));
	}
}
