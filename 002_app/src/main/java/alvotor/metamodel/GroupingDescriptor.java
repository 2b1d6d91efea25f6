/*
 * Declares the grouping model type with its label and two plain attributes, label and description,
 * both with kind code 14 and no references.
 */
package alvotor.metamodel;

import app.workitem.transit.GroupingElement;

/**
 * Registers GroupingElement as "AlvoTorGrouping".
 */
public class GroupingDescriptor extends ModelClassDescriptor {

	public GroupingDescriptor() {
		super(GroupingElement.class, "AlvoTorGrouping", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Grouping");
		addAttribute(new AttributeDefinition("label", 14, "Label"));
		addAttribute(new AttributeDefinition("description", 14, "Description"));
	}
}
