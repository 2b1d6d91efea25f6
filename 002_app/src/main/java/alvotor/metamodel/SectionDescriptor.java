package alvotor.metamodel;

import app.workitem.transit.Classifier;

/**
 * Registers Classifier as "EADeliverableSection", a section of a deliverable. Its "workItems" list
 * pairs with the work items' "sections" list, which names "EADeliverableSection" back.
 */
public class SectionDescriptor extends ModelClassDescriptor {

	public SectionDescriptor() {
		super(Classifier.class, "EADeliverableSection", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Deliverable Section");
		addAttribute(new AttributeDefinition("transitFrom", 14, "Transit From"));
		addAttribute(new AttributeDefinition("transitTo", 14, "Transit To"));
		addAttribute(new ReferenceDefinition("deliverable", 9, "Deliverable", new String[] { "EADeliverable" }));
		addAttribute(new ReferenceDefinition("workItems", 6, "Work Items", new String[] { "EAWorkItem" }));
		addAttribute(new AttributeDefinition("satisfied", 1, "Satisfied"));
		addAttribute(new AttributeDefinition("root", 1, "Root"));
	}
}
