package alvotor.metamodel;

import app.workitem.transit.TemplateArgument;

/**
 * Registers TemplateArgument as "TemplateTypeBindDetails": one argument of a template type, at its
 * position ("index"): a template type of its own ("type", a part) or a type name ("typeName").
 */
public class TemplateArgumentDescriptor extends ModelClassDescriptor {

	public TemplateArgumentDescriptor() {
		super(TemplateArgument.class, "TemplateTypeBindDetails", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Template Argument");
		addAttribute(new ReferenceDefinition("type", 10, "Type", new String[] {"TemplateTypeBindInfo"}));
		addAttribute(new AttributeDefinition("typeName", 14, "Type Name"));
		addAttribute(new AttributeDefinition("index", 14, "Index"));
	}
}
