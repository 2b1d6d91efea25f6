package alvotor.metamodel;

import app.workitem.transit.TemplateType;

/**
 * Registers TemplateType as "TemplateTypeBindInfo": a type bound with template arguments, such as
 * List&lt;String&gt;: the type element ("element") or its name ("typeName"), its documentation and
 * its arguments ("arguments", parts of the type).
 */
public class TemplateTypeDescriptor extends ModelClassDescriptor {

	public TemplateTypeDescriptor() {
		super(TemplateType.class, "TemplateTypeBindInfo", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Template Type");
		addAttribute(new ReferenceDefinition("element", 9, "Element", null));
		addAttribute(new AttributeDefinition("typeName", 14, "Type Name"));
		addAttribute(new AttributeDefinition("documentation", 14, "Documentation"));
		addAttribute(new ReferenceDefinition("arguments", 7, "Arguments", new String[] {"TemplateTypeBindDetails"}));
	}
}
