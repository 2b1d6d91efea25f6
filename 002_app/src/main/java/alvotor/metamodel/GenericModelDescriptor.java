package alvotor.metamodel;

import app.workitem.transit.GenericModel;
import app.workitem.transit.StereotypedElement;

/**
 * Registers GenericModel as "GenericModel": an element of a model type with no class of its own,
 * tagged with that type ("genericModelType"), with its description, reference values, and what a
 * stereotyped element keeps (app.workitem.transit.StereotypedElement).
 */
public class GenericModelDescriptor extends ModelClassDescriptor {

	public GenericModelDescriptor() {
		super(GenericModel.class, "GenericModel", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Generic Model");
		addAttribute(new AttributeDefinition("genericModelType", 14, "Generic Model Type"));
		addAttribute(new AttributeDefinition("description", 14, "Description"));
		addAttribute(new AttributeDefinition("htmlDescription", 14, "HTML Description"));
		addAttribute(new ReferenceDefinition(GenericModel.REF_VALUES, 6, "Ref Values", new String[] {"GenericRefValue"}));
		StereotypedElement.addAttributes(this);
	}
}
