package alvotor.metamodel;

import app.workitem.transit.OperationElement;

/**
 * Registers OperationElement as "Operation": an operation of a class; its parameters are its children.
 */
public class OperationDescriptor extends ModelClassDescriptor {

	public OperationDescriptor() {
		super(OperationElement.class, "Operation", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Operation");
	}
}
