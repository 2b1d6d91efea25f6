/*
 * Registers "EAViewpointProperty" for EAViewpointPropertyModel with the transit pair and one
 * valueType attribute. It passes the same super flags as RoleDescriptor but adds none of the
 * stereotype, tagged-value or generic-value properties.
 */
package alvotor.metamodel;

import app.workitem.transit.EAViewpointPropertyModel;

public class ViewpointPropertyDescriptor extends ModelClassDescriptor {

	public ViewpointPropertyDescriptor() {
		super(
				EAViewpointPropertyModel.class,
				"EAViewpointProperty", true, 0, new String[] {}, 0, false,
				new String[] {}, new String[] {}, false, true, false, false);
		setLabel("Property");
		addAttribute(new AttributeDefinition("transitFrom",
				14, "Transit From"));
		addAttribute(new AttributeDefinition("transitTo",
				14, "Transit To"));
		addAttribute(new AttributeDefinition("valueType",
				5, "Value Type"));

	}
}
