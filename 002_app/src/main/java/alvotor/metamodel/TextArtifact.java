/*
 * Describes app.workitem.transit.RevisionNodeLink under the name EAWorkItemTextArtifact, the first
 * value name in WorkItemRevision's values list. It links to its revision through a reference
 * targeting EAWorkItemRevision, and to completion and archive records. Its definition reference
 * targets EAWorkItemTextArtifactDefinition, the name that TextArtifactDefinition registers.
 * HtmlTextArtifact and FormArtifact repeat its attribute order up to and including definition and
 * then differ; here a text attribute with code 14 comes last.
 */
package alvotor.metamodel;

import app.workitem.transit.RevisionNodeLink;

public class TextArtifact extends ModelClassDescriptor {

    /**
     * copiedFromWorkItems restricts its targets to EAWorkItem, while copiedFromArtifacts passes
     * null instead of a name list.
     */
    public TextArtifact() {
        // Uses false as the third argument and true as the twelfth; HtmlTextArtifact repeats these
        // arguments unchanged.
        super(RevisionNodeLink.class, "EAWorkItemTextArtifact", false,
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
                                             new String[] { "EAWorkItemTextArtifactDefinition" }));
        // Text
        addAttribute(new AttributeDefinition("text", 14, "Text"));
    }
}
