/*
 * Registers "EAWorkItemDiagramArtifactDefinition" for TransitNode.
 * WorkItemDiagramArtifactDescriptor's definition reference and LaneDescriptor's
 * referenceDefinitions both target this name. Its attributes from transitFrom through
 * workingDefinition match, in order and with the same integers, those of the file artifact
 * definition descriptor. The diagram-with-detail definition shares that run too, then continues
 * from diagramType, but it has no sourceDefinition.
 */
package alvotor.metamodel;

import app.workitem.transit.TransitNode;

public class WorkItemDiagramArtifactDefinitionDescriptor extends
		ModelClassDescriptor {

	public WorkItemDiagramArtifactDefinitionDescriptor() {
		super(TransitNode.class,
				"EAWorkItemDiagramArtifactDefinition", true, 0, new String[] {},
				0, false, new String[] {}, new String[] {}, false, false,
				true, false);
		setLabel("");
		addAttribute(new AttributeDefinition("transitFrom",
				14, "Transit From"));
		addAttribute(new AttributeDefinition("transitTo",
				14, "Transit To"));
		addAttribute(new AttributeDefinition("noUi", 1,
				"No Ui"));
		addAttribute(new ReferenceDefinition("revision",
				9, "Revision",
				new String[] { "EAWorkItemRevision" }));
		addAttribute(new AttributeDefinition("titleVisible",
				1, "Title Visible"));
		addAttribute(new AttributeDefinition("figureVisible",
				1, "Figure Visible"));
		// copyFroms takes 6 and copyTos takes 7, though both target the copy type; the same
		// pairing recurs in the other two definition descriptors.
		addAttribute(new ReferenceDefinition("copyFroms",
				6, "Copy Froms",
				new String[] { "EAWorkItemArtifactDefinitionCopy" }));
		addAttribute(new ReferenceDefinition("copyTos",
				7, "Copy Tos",
				new String[] { "EAWorkItemArtifactDefinitionCopy" }));
		addAttribute(new ReferenceDefinition("editingRestrictions",
				7,
				"Editing Restrictions", new String[] { "EditingRestriction" }));
		addAttribute(new AttributeDefinition("prefix", 16,
				"Prefix"));
		addAttribute(new AttributeDefinition("suffix", 16,
				"Suffix"));
		// workingDefinition targets this descriptor's own type name, so a definition refers to
		// another definition of the same kind.
		addAttribute(new ReferenceDefinition("workingDefinition",
				9, "Working Definition", new String[] {
						"EAWorkItemDiagramArtifactDefinition" }));
		addAttribute(new ReferenceDefinition("sourceDefinition", 9,
				"Source Definition",
				null));
		addAttribute(new AttributeDefinition("diagramType",
				14, "Diagram Type"));
		addAttribute(new AttributeDefinition("diagramTemplate",
				14, "Diagram Template"));
		addAttribute(new ReferenceDefinition("viewpoint",
				9, "Viewpoint", new String[] {
						"Viewpoint" }));
		addAttribute(new ReferenceDefinition("chartSetting",
				9, "Chart Setting",
				new String[] { "EAChartSetting" }));

	}
}
