/*
 * Registers "EAWorkItemFileArtifact" for ArtifactElementR. It has the artifact properties shared
 * with the diagram artifact descriptors up to definition, followed by three file location fields.
 * Its super arguments match WorkItemDiagramArtifactDescriptor's except the third, which is false
 * here as in the file definition descriptor.
 */
package alvotor.metamodel;

import app.workitem.transit.ArtifactElementR;

public class WorkItemFileArtifactDescriptor extends ModelClassDescriptor {

	public WorkItemFileArtifactDescriptor() {
		super(ArtifactElementR.class,
				"EAWorkItemFileArtifact", false, 0, new String[] {}, 0, false,
				new String[] {}, new String[] {}, false, false, true, false);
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
		// definition targets "EAWorkItemFileArtifactDefinition", the name that
		// WorkItemFileArtifactDefinitionDescriptor registers.
		addAttribute(new ReferenceDefinition("definition",
				9, "Definition", new String[] {
						"EAWorkItemFileArtifactDefinition" }));
		// pathType is registered with 5, while fileName and filePath after it use 14.
		addAttribute(new AttributeDefinition("pathType",
				5, "Path Type"));
		addAttribute(new AttributeDefinition("fileName",
				14, "File Name"));
		addAttribute(new AttributeDefinition("filePath",
				14, "File Path"));

	}
}
