package alvotor.metamodel;

import app.workitem.transit.OperationElement;

/**
 * Registers OperationElement as "Operation": an operation of a class, with its return type (a type name, a type
 * element or a template type) and documentation; its parameters are its children.
 */
public class OperationDescriptor extends ModelClassDescriptor {

	public OperationDescriptor() {
		super(OperationElement.class, "Operation", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Operation");
		addAttribute(new AttributeDefinition("type", 14, "Return Type"));
		addAttribute(new ReferenceDefinition("typeElement", 9, "Type Element", new String[] {"Class"}));
		addAttribute(new ReferenceDefinition("templateType", 10, "Template Type", new String[] {"TemplateTypeBindInfo"}));
		addAttribute(new AttributeDefinition("documentation", 14, "Documentation"));
	}
}
