package alvotor.metamodel;

import app.workitem.transit.ArchiveElement;

/**
 * Registers ArchiveElement as "EAArchive", the name that the forms' and detail steps' "archive"
 * and "archives" references target.
 */
public class ArchiveDescriptor extends ModelClassDescriptor {

	public ArchiveDescriptor() {
		super(ArchiveElement.class, "EAArchive", true, 2,
				new String[] {}, 0, false, new String[] {}, new String[] {},
				false, true, false, false);
		setLabel("Archive");
		addAttribute(new AttributeDefinition("index", 5, "Index"));
		addAttribute(new AttributeDefinition("timestamp", 14, "Timestamp"));
		addAttribute(new ReferenceDefinition("source", 9, "Source",
				new String[] { "EADetailStep" }));
		addAttribute(new ReferenceDefinition("questionnaires", 6, "Questionnaires",
				new String[] { "EAWorkItemFormArtifact" }));
	}
}
