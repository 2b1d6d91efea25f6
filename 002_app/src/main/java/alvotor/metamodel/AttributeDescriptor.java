package alvotor.metamodel;

import app.workitem.transit.AttributeElement;

/**
 * Registers AttributeElement as "Attribute": an attribute of a class, with its visibility, whether it is a constant,
 * its type (a type name, a type element or a template type), documentation, initial value and whether it is
 * structural.
 */
public class AttributeDescriptor extends ModelClassDescriptor {

	public AttributeDescriptor() {
		super(AttributeElement.class, "Attribute", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Attribute");
		addAttribute(new AttributeDefinition("visibility", 14, "Visibility"));
		addAttribute(new AttributeDefinition("constant", 1, "Constant"));
		addAttribute(new AttributeDefinition("type", 14, "Type"));
		addAttribute(new ReferenceDefinition("typeElement", 9, "Type Element", new String[] {"Class"}));
		addAttribute(new ReferenceDefinition("templateType", 10, "Template Type", new String[] {"TemplateTypeBindInfo"}));
		addAttribute(new AttributeDefinition("documentation", 14, "Documentation"));
		addAttribute(new AttributeDefinition("initialValue", 14, "Initial Value"));
		addAttribute(new AttributeDefinition("structural", 1, "Structural"));
	}
}
