/*
 * Declares the communication model type. After the shared constructor arguments and the label, it
 * adds transit, stereotype, tagged-value and generic-value entries, then purpose, presenters,
 * audiences and frequency. Every property name comes from a constant on Communication, so renaming
 * one there changes what this descriptor declares.
 */
package alvotor.metamodel;

import app.workitem.transit.Communication;

/**
 * Registers Communication as "EACommunication": a communication of the architecture work, its
 * purpose, its presenters and audiences (roles) and how often it takes place.
 */
public class CommunicationDescriptor extends ModelClassDescriptor {

	public CommunicationDescriptor() {
		// Passes 0 where the other type descriptors here pass 2.
		super(Communication.class, "EACommunication", true, 0,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Communication");
		addAttribute(new AttributeDefinition(Communication.TRANSIT_FROM_KEY, 14, "Transit From"));
		addAttribute(new AttributeDefinition(Communication.TRANSIT_TO_KEY, 14, "Transit To"));
		// Stereotypes passes null rather than an empty array for its target types.
		addAttribute(new ReferenceDefinition(Communication.STEREOTYPES_KEY, 8, "Stereotypes", null));
		addAttribute(new ReferenceDefinition(Communication.TAGGED_VALUES_KEY, 10, "Tagged Values",
				new String[] { "TaggedValueContainer" }));
		addAttribute(new ReferenceDefinition(Communication.GENERIC_VALUES_KEY, 7, "Generic Values",
				new String[] { "GenericValue" }));
		addAttribute(new AttributeDefinition(Communication.PURPOSE_KEY, 14, "Purpose"));
		addAttribute(new ReferenceDefinition(Communication.PRESENTERS_KEY, 6, "Presenters", new String[] { "EARole" }));
		addAttribute(new ReferenceDefinition(Communication.AUDIENCES_KEY, 6, "Audiences", new String[] { "EARole" }));
		addAttribute(new AttributeDefinition(Communication.TIME_FREQUENCY_KEY, 14, "Time Frequency"));
	}
}
