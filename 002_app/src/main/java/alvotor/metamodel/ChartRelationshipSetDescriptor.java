/*
 * Declares the chart relationship set model type: its label and one relationshipTypes reference
 * that names no target type.
 */
package alvotor.metamodel;

import app.workitem.transit.ChartRelationshipSet;

/**
 * Registers ChartRelationshipSet as "ChartRelationshipSet".
 */
public class ChartRelationshipSetDescriptor extends ModelClassDescriptor {

	public ChartRelationshipSetDescriptor() {
		super(ChartRelationshipSet.class, "ChartRelationshipSet", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		// The label adds spaces to the registered type name.
		setLabel("Chart Relationship Set");
		addAttribute(new ReferenceDefinition("relationshipTypes", 6, "Relationship Types", new String[] {}));
	}
}
