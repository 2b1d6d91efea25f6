/*
 * Registers "EAWorkItemArtifactDefinitionCopy" for TransitMapping, a link between two artifact
 * definitions. The diagram, diagram-with-detail and file artifact definition descriptors each
 * reference this name from copyFroms and copyTos. A copy points to its two ends through
 * fromDefinition and toDefinition, both of which pass a null target list. Each remaining attribute
 * is named after a pair of source and target artifact forms and holds a template, kind or value
 * name.
 */
package alvotor.metamodel;

import app.workitem.transit.TransitMapping;

public class WorkItemArtifactDefinitionCopyDescriptor extends
		ModelClassDescriptor {

	public WorkItemArtifactDefinitionCopyDescriptor() {
		// This is the only super call in the package with all four trailing flags false, and it
		// also passes 1 in sixth place.
		super(TransitMapping.class,
				"EAWorkItemArtifactDefinitionCopy", true, 0, new String[] {},
				1, false, new String[] {}, new String[] {}, false, false,
				false, false);
		setLabel("");
		addAttribute(new AttributeDefinition("transitFrom",
				14, "Transit From"));
		addAttribute(new AttributeDefinition("transitTo",
				14, "Transit To"));
		addAttribute(new ReferenceDefinition("fromDefinition",
				9, "From Definition", null));
		addAttribute(new ReferenceDefinition("toDefinition",
				9, "To Definition",
				null));
		addAttribute(new AttributeDefinition("formToFormTemplate",
				14, "Form To Form Template"));
		// The two formToForm model-type lists use 22, the integer that modelTypes and the groupBy
		// model lists use in the diagram-with-detail definition.
		addAttribute(new AttributeDefinition("formToFormGenericModelTypes",
				22, "Form To Form Generic Model Types"));
		addAttribute(new AttributeDefinition("formToFormModelTypes",
				22, "Form To Form Model Types"));
		addAttribute(new AttributeDefinition("htmlTextToFormArtifactValueName",
				14, "Html Text To Form Artifact Value Name"));
		addAttribute(new AttributeDefinition("diagramToFormArtifactValueName",
				14, "Diagram To Form Artifact Value Name"));
		addAttribute(new AttributeDefinition("diagramToFormTemplate",
				14, "Diagram To Form Template"));
		addAttribute(new AttributeDefinition("formToDiagramWithDetailKind",
				5,
				"Form To Diagram With Detail Kind"));
		addAttribute(new AttributeDefinition(
				"formToDiagramWithDetailTemplate", 14,
				"Form To Diagram With Detail Template"));
		addAttribute(new AttributeDefinition("diagramWithDetailToFormKind",
				5,
				"Diagram With Detail To Form Kind"));
		addAttribute(new AttributeDefinition(
				"diagramWithDetailToDiagramWithDetailTemplate",
				14, "Diagram With Detail To Diagram With Detail Template"));
		addAttribute(new AttributeDefinition("diagramWithDetailToDiagramTemplate",
				14, "Diagram With Detail To Diagram Template"));
		addAttribute(new AttributeDefinition("diagramToDiagramTemplate",
				14, "Diagram To Diagram Template"));
		addAttribute(new ReferenceDefinition("baggageOwnerRelationship",
				9, "Baggage Owner Relationship",
				new String[] { "BaggageOwnerRelationship" }));

	}
}
