/*
 * Describes "AlvoTorWorkPackage", bound to WorkPackage and shown as "Work Package", with a label
 * and a description as plain attributes.
 */
package alvotor.metamodel;

import app.workitem.transit.WorkPackage;

/**
 * Registers WorkPackage as "AlvoTorWorkPackage".
 */
public class WorkPackageDescriptor extends ModelClassDescriptor {

	public WorkPackageDescriptor() {
		// newInstance later builds elements of this type through WorkPackage's constructor that
		// takes a ModelContext.
		super(WorkPackage.class, "AlvoTorWorkPackage", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Work Package");
		addAttribute(new AttributeDefinition("label", 14, "Label"));
		addAttribute(new AttributeDefinition("description", 14, "Description"));
	}
}
