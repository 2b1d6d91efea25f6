/*
 * Registers "EAWorkItemFileArtifactDefinition" for DefinitionTypeR. It has the definition
 * properties shared with the diagram artifact definition, from transitFrom through
 * workingDefinition, and nothing beyond them. Its super arguments match
 * WorkItemDiagramArtifactDefinitionDescriptor's except the third, which is false here.
 */
package alvotor.metamodel;

import app.workitem.transit.DefinitionTypeR;

public class WorkItemFileArtifactDefinitionDescriptor extends
		ModelClassDescriptor {

	public WorkItemFileArtifactDefinitionDescriptor() {
		super(DefinitionTypeR.class,
				"EAWorkItemFileArtifactDefinition", false, 0, new String[] {},
				0, false, new String[] {}, new String[] {}, false, false, true,
				false);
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
		// copyFroms (6) and copyTos (7) both point at the copy type, which links two definitions
		// through fromDefinition and toDefinition.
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
		// workingDefinition targets this type's own name, and WorkItemFileArtifactDescriptor's
		// definition reference targets the same name.
		addAttribute(new ReferenceDefinition("workingDefinition",
				9, "Working Definition",
				new String[] { "EAWorkItemFileArtifactDefinition" }));

	}
}
