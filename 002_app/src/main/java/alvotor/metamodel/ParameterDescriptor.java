package alvotor.metamodel;

import app.workitem.transit.ParameterElement;

/**
 * Registers ParameterElement as "Parameter": a parameter of an operation, of a type (a type name, a type element or
 * a template type), with its documentation.
 */
public class ParameterDescriptor extends ModelClassDescriptor {

	public ParameterDescriptor() {
		super(ParameterElement.class, "Parameter", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Parameter");
		addAttribute(new AttributeDefinition("type", 14, "Type"));
		addAttribute(new ReferenceDefinition("typeElement", 9, "Type Element", new String[] {"Class"}));
		addAttribute(new ReferenceDefinition("templateType", 10, "Template Type", new String[] {"TemplateTypeBindInfo"}));
		addAttribute(new AttributeDefinition("documentation", 14, "Documentation"));
	}
}
