/*
 * Registers "EAWorkItemDiagramWithDetailArtifactRowDefinition" for
 * EAWorkItemDiagramWithDetailRowDefinitionModel. Each row links to its diagram-with-detail
 * definition and carries one property name, one property type and one editor-visibility flag. The
 * definition's rows reference and the column definition's row reference both target this type
 * name.
 */
package alvotor.metamodel;

import app.workitem.transit.EAWorkItemDiagramWithDetailRowDefinitionModel;

public class WorkItemDiagramWithDetailRowDefinitionDescriptor extends
		ModelClassDescriptor {

	public WorkItemDiagramWithDetailRowDefinitionDescriptor() {
		super(
				EAWorkItemDiagramWithDetailRowDefinitionModel.class,
				"EAWorkItemDiagramWithDetailArtifactRowDefinition", true, 0,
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
		addAttribute(new AttributeDefinition("propertyName",
				14, "Property Name"));
		addAttribute(new AttributeDefinition("propertyType",
				5, "Property Type"));
		// visibleInDiagramResourceEditor uses 1, like disabled and noUi in the other descriptors.
		addAttribute(new AttributeDefinition("visibleInDiagramResourceEditor",
				1, "Visible In Diagram Resource Editor"));

	}
}
