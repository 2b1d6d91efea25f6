/*
 * Registers "EAWorkItemDiagramWithDetailArtifactColumnDefinition" with a link to its owning
 * diagram-with-detail definition, a link to one row definition, and a columnWidth. Its super
 * arguments are the same as the row definition descriptor's.
 */
package alvotor.metamodel;

import app.workitem.transit.RowDefinition;

public class WorkItemDiagramWithDetailColumnDefinitionDescriptor extends
		ModelClassDescriptor {

	public WorkItemDiagramWithDetailColumnDefinitionDescriptor() {
		super(
				RowDefinition.class,
				"EAWorkItemDiagramWithDetailArtifactColumnDefinition", true, 0,
				new String[] {}, 1, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Row");
		addAttribute(new AttributeDefinition("transitFrom",
				14, "Transit From"));
		addAttribute(new AttributeDefinition("transitTo",
				14, "Transit To"));
		addAttribute(new ReferenceDefinition("diagramWithDetail",
				9, "Diagram With Detail",
				new String[] { "EAWorkItemDiagramWithDetailArtifactDefinition" }));
		// row targets the name that the row definition descriptor registers.
		addAttribute(new ReferenceDefinition("row",
				9, "Row",
				new String[] { "EAWorkItemDiagramWithDetailArtifactRowDefinition" }));
		addAttribute(new AttributeDefinition("columnWidth",
				5, "Column Width"));

	}
}
