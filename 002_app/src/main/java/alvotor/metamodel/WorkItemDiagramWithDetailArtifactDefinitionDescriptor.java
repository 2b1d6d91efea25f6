/*
 * Registers "EAWorkItemDiagramWithDetailArtifactDefinition" for DiagramNode, the largest artifact
 * definition here. It has the run shared with the diagram artifact definition, then a table layout
 * built from separately registered row and column definition types. Rows and columns point back
 * here through diagramWithDetail, and each column also names its row.
 */
package alvotor.metamodel;

import app.workitem.transit.DiagramNode;

public class WorkItemDiagramWithDetailArtifactDefinitionDescriptor extends
		ModelClassDescriptor {

	public WorkItemDiagramWithDetailArtifactDefinitionDescriptor() {
		super(DiagramNode.class,
				"EAWorkItemDiagramWithDetailArtifactDefinition", true, 0,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, false, true, false);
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
		// workingDefinition targets this type's own name, as it does in the diagram and file
		// definition descriptors.
		addAttribute(new ReferenceDefinition("workingDefinition",
				9, "Working Definition",
				new String[] { "EAWorkItemDiagramWithDetailArtifactDefinition" }));
		addAttribute(new AttributeDefinition("diagramType",
				14, "Diagram Type"));
		addAttribute(new AttributeDefinition("diagramTemplate",
				14, "Diagram Template"));
		addAttribute(new ReferenceDefinition("viewpoint",
				9, "Viewpoint",
				new String[] { "Viewpoint" }));
		addAttribute(new ReferenceDefinition("chartSetting",
				9, "Chart Setting",
				new String[] { "EAChartSetting" }));
		addAttribute(new ReferenceDefinition("dataTable",
				9, "Data Table",
				new String[] { "DataTable" }));
		// modelTypes, groupByModelNames and groupByModelBackgrounds use 22, while groupByShapeType
		// between them uses 14.
		addAttribute(new AttributeDefinition("modelTypes",
				22, "Model Types"));
		// rows targets the name that WorkItemDiagramWithDetailRowDefinitionDescriptor registers,
		// and columns targets the name WorkItemDiagramWithDetailColumnDefinitionDescriptor
		// registers. Renaming either type means changing the string here too.
		addAttribute(new ReferenceDefinition("rows",
				7, "Rows",
				new String[] { "EAWorkItemDiagramWithDetailArtifactRowDefinition" }));
		// columnWidth is also registered on the column definition, with the same integer, 5.
		addAttribute(new AttributeDefinition("columnWidth",
				5, "Column Width"));
		addAttribute(new AttributeDefinition("outputKind",
				5, "Output Kind"));
		addAttribute(new AttributeDefinition("groupByShapeType",
				14, "Group By Shape Type"));
		addAttribute(new AttributeDefinition("groupByModelNames",
				22, "Group By Model Names"));
		addAttribute(new AttributeDefinition("groupByModelBackgrounds",
				22, "Group By Model Backgrounds"));
		addAttribute(new ReferenceDefinition("columns",
				7, "Columns",
				new String[] { "EAWorkItemDiagramWithDetailArtifactColumnDefinition" }));
		// drawer targets "DocumentationCabinetDrawer", the only reference to that type among these
		// descriptors.
		addAttribute(new ReferenceDefinition("drawer",
				9, "Drawer",
				new String[] { "DocumentationCabinetDrawer" }));

	}
}
