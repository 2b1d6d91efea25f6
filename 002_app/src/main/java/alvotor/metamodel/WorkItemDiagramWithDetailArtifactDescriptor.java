/*
 * Registers "EAWorkItemDiagramWithDetailArtifact" for DiagramNodeLink with the same super
 * arguments as WorkItemDiagramArtifactDescriptor. Its properties are that descriptor's, in the
 * same order, minus diagramTemplate.
 */
package alvotor.metamodel;

import app.workitem.transit.DiagramNodeLink;

public class WorkItemDiagramWithDetailArtifactDescriptor extends
		ModelClassDescriptor {

	public WorkItemDiagramWithDetailArtifactDescriptor() {
		super(DiagramNodeLink.class,
				"EAWorkItemDiagramWithDetailArtifact", true, 0, new String[] {},
				0, false, new String[] {}, new String[] {}, false, false, true,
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
		// copiedFromArtifacts passes null as its target list, while copiedFromWorkItems names
		// "EAWorkItem".
		addAttribute(new ReferenceDefinition("copiedFromArtifacts",
				6, "Copied From Artifacts",
				null));
		addAttribute(new AttributeDefinition("title", 14,
				"Title"));
		addAttribute(new AttributeDefinition("figure", 14,
				"Figure"));
		// definition targets the diagram-with-detail definition name rather than the plain diagram
		// definition. Apart from the missing diagramTemplate, this is the only difference between
		// the two artifact kinds.
		addAttribute(new ReferenceDefinition("definition",
				9, "Definition", new String[] {
						"EAWorkItemDiagramWithDetailArtifactDefinition" }));
		addAttribute(new AttributeDefinition("diagramId",
				14, "Diagram Id"));

	}
}
