package alvotor.metamodel;

import app.workitem.transit.ClassElement;

/**
 * Registers ClassElement as "Class": a class of the model; its attributes and operations are its children,
 * and it carries stereotypes.
 */
public class ClassDescriptor extends ModelClassDescriptor {

	public ClassDescriptor() {
		super(ClassElement.class, "Class", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Class");
		// the stereotypes applied to it (an ORM ID generator class is one stereotyped so)
		addAttribute(new ReferenceDefinition("stereotypes", 8, "Stereotypes", new String[] {"Stereotype"}));
	}
}
