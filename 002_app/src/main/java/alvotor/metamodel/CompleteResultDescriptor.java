package alvotor.metamodel;

import app.workitem.transit.CommunicationDefinition;

/**
 * Registers CommunicationDefinition as "EACompleteResult", the name that the artifacts' and detail
 * steps' "completeResult" references target.
 */
public class CompleteResultDescriptor extends ModelClassDescriptor {

	public CompleteResultDescriptor() {
		super(CommunicationDefinition.class, "EACompleteResult", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Complete Result");
		addAttribute(new ReferenceDefinition("values", 6, "Values", new String[] {}));
		addAttribute(new ReferenceDefinition("detailStep", 9, "Detail Step", new String[] { "EADetailStep" }));
	}
}
