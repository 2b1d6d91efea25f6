/*
 * Registers "EAReadinessFactor" for EAReadinessFactorModel. It adds the shared transit,
 * stereotype, tagged-value and generic-value properties, then three fields of its own.
 */
package alvotor.metamodel;

import app.workitem.transit.EAReadinessFactorModel;

public class ReadinessFactorDescriptor extends ModelClassDescriptor {

	public ReadinessFactorDescriptor() {
		super(
				EAReadinessFactorModel.class,
				"EAReadinessFactor", true, 0, new String[] {}, 0, false,
				new String[] {}, new String[] {}, false, true, false, false);
		setLabel("Readiness Factor");
		addAttribute(new AttributeDefinition("transitFrom",
				14, "Transit From"));
		addAttribute(new AttributeDefinition("transitTo",
				14, "Transit To"));
		// stereotypes passes null, where taggedValues and genericValues each pass a one-name
		// array.
		addAttribute(new ReferenceDefinition("stereotypes",
				8, "Stereotypes",
				null));
		addAttribute(new ReferenceDefinition("taggedValues",
				10, "Tagged Values",
				new String[] { "TaggedValueContainer" }));
		addAttribute(new ReferenceDefinition("genericValues",
				7, "Generic Values",
				new String[] { "GenericValue" }));
		// urgency, readinessStatus and degreeOfDifficultyToFix all use 14, the same integer as
		// transitFrom and transitTo.
		addAttribute(new AttributeDefinition("urgency",
				14, "Urgency"));
		addAttribute(new AttributeDefinition("readinessStatus",
				14, "Readiness Status"));
		addAttribute(new AttributeDefinition("degreeOfDifficultyToFix",
				14, "Degree Of Difficulty To Fix"));

	}
}
