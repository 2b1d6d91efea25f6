/*
 * Registers "EARole" for EARoleModel with just five properties: transitFrom, transitTo,
 * stereotypes, taggedValues and genericValues. The questionnaire, readiness-factor and stakeholder
 * descriptors also start with these five, in the same order and with the same integers and
 * targets.
 */
package alvotor.metamodel;

import app.workitem.transit.EARoleModel;

public class RoleDescriptor extends ModelClassDescriptor {

	public RoleDescriptor() {
		super(EARoleModel.class, "EARole", true, 0,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Role");
		addAttribute(new AttributeDefinition("transitFrom", 14,
				"Transit From"));
		addAttribute(new AttributeDefinition("transitTo", 14,
				"Transit To"));
		addAttribute(new ReferenceDefinition("stereotypes",
				8, "Stereotypes",
				null));
		addAttribute(new ReferenceDefinition("taggedValues",
				10, "Tagged Values",
				new String[] { "TaggedValueContainer" }));
		addAttribute(new ReferenceDefinition("genericValues",
				7, "Generic Values",
				new String[] { "GenericValue" }));

	}
}
