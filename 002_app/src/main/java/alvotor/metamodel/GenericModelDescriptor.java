package alvotor.metamodel;

import app.workitem.transit.GenericModel;

/**
 * Registers GenericModel as "GenericModel": an element of a model type with no class of its own,
 * tagged with that type ("genericModelType").
 */
public class GenericModelDescriptor extends ModelClassDescriptor {

	public GenericModelDescriptor() {
		super(GenericModel.class, "GenericModel", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Generic Model");
		addAttribute(new AttributeDefinition("genericModelType", 14, "Generic Model Type"));
	}
}
