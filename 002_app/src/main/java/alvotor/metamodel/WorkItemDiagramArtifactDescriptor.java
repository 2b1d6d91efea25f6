/*
 * Registers "EAWorkItemDiagramArtifact" for TransitNodeLink, the artifact that goes with the
 * diagram artifact definition. Its properties match WorkItemDiagramWithDetailArtifactDescriptor's,
 * with diagramTemplate as the one extra. The file artifact descriptor shares the same run up to
 * definition. WorkItemFormArtifactValueDescriptor's artifacts list also names this type.
 */
package alvotor.metamodel;

import app.workitem.transit.TransitNodeLink;

public class WorkItemDiagramArtifactDescriptor extends ModelClassDescriptor {

	public WorkItemDiagramArtifactDescriptor() {
		super(TransitNodeLink.class,
				"EAWorkItemDiagramArtifact", true, 0, new String[] {}, 0,
				false, new String[] {}, new String[] {}, false, false, true,
				false);
		setLabel("");
		addAttribute(new AttributeDefinition("transitFrom",
				14, "Transit From"));
		addAttribute(new AttributeDefinition("transitTo",
				14, "Transit To"));
		addAttribute(new ReferenceDefinition("revision",
				9, "Revision",
				new String[] { "EAWorkItemRevision" }));
		addAttribute(new ReferenceDefinition("completeResult",
				9, "Complete Result",
				new String[] { "EACompleteResult" }));
		addAttribute(new ReferenceDefinition("archive",
				9, "Archive",
				new String[] { "EAArchive" }));
		addAttribute(new ReferenceDefinition("copiedFromWorkItems",
				6, "Copied From Work Items",
				new String[] { "EAWorkItem" }));
		addAttribute(new ReferenceDefinition("copiedFromArtifacts",
				6, "Copied From Artifacts",
				null));
		addAttribute(new AttributeDefinition("title", 14,
				"Title"));
		addAttribute(new AttributeDefinition("figure", 14,
				"Figure"));
		// definition links to the type that WorkItemDiagramArtifactDefinitionDescriptor registers;
		// the other artifact descriptors change only this target name.
		addAttribute(new ReferenceDefinition("definition",
				9, "Definition", new String[] {
						"EAWorkItemDiagramArtifactDefinition" }));
		addAttribute(new AttributeDefinition("diagramTemplate",
				14, "Diagram Template"));
		addAttribute(new AttributeDefinition("diagramId",
				14, "Diagram Id"));

	}
}
