package alvotor.metamodel;

import app.workitem.transit.ParameterElement;

/**
 * Registers ParameterElement as "Parameter": a parameter of an operation, of a type.
 */
public class ParameterDescriptor extends ModelClassDescriptor {

	public ParameterDescriptor() {
		super(ParameterElement.class, "Parameter", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Parameter");
		addAttribute(new AttributeDefinition("type", 14, "Type"));
	}
}
