/*
 * Describes app.workitem.transit.HtmlTextArtifact under the name EAWorkItemHtmlTextArtifact, one
 * of the value names in WorkItemRevision's values list. Its attributes follow TextArtifact's in
 * the same order up to the definition reference, which targets
 * EAWorkItemHtmlTextArtifactDefinition, the name that HtmlTextArtifactDefinition registers. A
 * final filePath attribute, with code 14, stands where TextArtifact has text.
 */
package alvotor.metamodel;

/**
 * This class has the same simple name as the transit type it describes, which is why the super
 * call spells out that type's full package name instead of importing it.
 */
public class HtmlTextArtifact extends ModelClassDescriptor {

    public HtmlTextArtifact() {
        // The argument list after the class and name is identical to TextArtifact's, with false as
        // the third argument and true as the twelfth.
        super(app.workitem.transit.HtmlTextArtifact.class, "EAWorkItemHtmlTextArtifact", false,
              0, new String[]{}, 0, false, new String[] {  },
              new String[] {}, false, false, true,
              false);
        // Name
        setName("");
        // Transit From
        addAttribute(new AttributeDefinition("transitFrom", 14, "Transit From"));
        // Transit To
        addAttribute(new AttributeDefinition("transitTo", 14, "Transit To"));
        // Revision
        addAttribute(new ReferenceDefinition("revision", 9, "Revision",
                                             new String[] { "EAWorkItemRevision" }));
        // Complete Result
        addAttribute(new ReferenceDefinition("completeResult", 9, "Complete Result",
                                             new String[] { "EACompleteResult" }));
        // Archive
        addAttribute(new ReferenceDefinition("archive", 9, "Archive",
                                             new String[] { "EAArchive" }));
        // Copied From Work Items
        addAttribute(new ReferenceDefinition("copiedFromWorkItems", 6, "Copied From Work Items",
                                             new String[] { "EAWorkItem" }));
        // Copied From Artifacts
        addAttribute(new ReferenceDefinition("copiedFromArtifacts", 6, "Copied From Artifacts",
                                             null));
        // Title
        addAttribute(new AttributeDefinition("title", 14, "Title"));
        // Figure
        addAttribute(new AttributeDefinition("figure", 14, "Figure"));
        // Definition
        addAttribute(new ReferenceDefinition("definition", 9, "Definition",
                                             new String[] { "EAWorkItemHtmlTextArtifactDefinition" }));
        // File Path
        addAttribute(new AttributeDefinition("filePath", 14, "File Path"));
    }
}
