/*
 * Registers "EAStakeholder" for EAStakeholderModel with the five properties it shares with
 * RoleDescriptor, then three of its own.
 */
package alvotor.metamodel;

import app.workitem.transit.EAStakeholderModel;

public class StakeholderDescriptor extends ModelClassDescriptor {

	public StakeholderDescriptor() {
		super(EAStakeholderModel.class,
				"EAStakeholder", true, 0, new String[] {}, 0, false,
				new String[] {}, new String[] {}, false, true, false, false);
		setLabel("Stakeholder");
		addAttribute(new AttributeDefinition("transitFrom",
				14, "Transit From"));
		addAttribute(new AttributeDefinition("transitTo",
				14, "Transit To"));
		addAttribute(new ReferenceDefinition("stereotypes",
				8, "Stereotypes",
				null));
		addAttribute(new ReferenceDefinition("taggedValues",
				10, "Tagged Values",
				new String[] { "TaggedValueContainer" }));
		addAttribute(new ReferenceDefinition("genericValues",
				7, "Generic Values",
				new String[] { "GenericValue" }));
		addAttribute(new AttributeDefinition("keyConcerns",
				14, "Key Concerns"));
		// stakeholderClass uses 18, the integer also given to typeModifier and visibility in
		// ActivityParameterDescriptor.
		addAttribute(new AttributeDefinition("stakeholderClass",
				18,
				"Stakeholder Class"));
		// concernOutputs targets "EADeliverable", the same type that LaneDescriptor's deliverable
		// reference points at.
		addAttribute(new ReferenceDefinition("concernOutputs",
				6, "Concern Outputs",
				new String[] { "EADeliverable" }));

	}
}
