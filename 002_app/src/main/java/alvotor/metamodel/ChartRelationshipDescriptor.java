/*
 * Declares the chart relationship model type with its label and four references: from, to and type
 * name no target type, while attribute names ChartCode.
 */
package alvotor.metamodel;

import app.workitem.transit.ChartRelationship;

/**
 * Registers ChartRelationship as "ChartRelationship".
 */
public class ChartRelationshipDescriptor extends ModelClassDescriptor {

	public ChartRelationshipDescriptor() {
		super(ChartRelationship.class, "ChartRelationship", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Chart Relationship");
		// Unlike attribute below, these three references list no target type.
		addAttribute(new ReferenceDefinition("from", 9, "From", new String[] {}));
		addAttribute(new ReferenceDefinition("to", 9, "To", new String[] {}));
		addAttribute(new ReferenceDefinition("type", 9, "Type", new String[] {}));
		addAttribute(new ReferenceDefinition("attribute", 9, "Attribute", new String[] { "ChartCode" }));
	}
}
