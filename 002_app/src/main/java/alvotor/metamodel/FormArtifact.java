/*
 * Describes app.workitem.transit.Questionnaire under the descriptor name EAWorkItemFormArtifact,
 * one of the value types that WorkItemRevision's values list accepts. Its definition reference
 * targets EAWorkItemFormArtifactDefinition, the name that FormArtifactDefinition registers. Its
 * values reference accepts FIText, the name that FormArtifactFormDiagram registers, and
 * EAWorkItemFormArtifactArtifactValue. Up to and including the definition reference, it registers
 * the same attributes in the same order as TextArtifact and HtmlTextArtifact; it ends with
 * diagramId and values instead of a single text or file attribute.
 */
package alvotor.metamodel;

import app.workitem.transit.Questionnaire;

public class FormArtifact extends ModelClassDescriptor {

    public FormArtifact() {
        // Passes true as the third argument where TextArtifact and HtmlTextArtifact pass false;
        // every other argument after the class and name matches theirs.
        super(Questionnaire.class, "EAWorkItemFormArtifact", true,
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
                                             new String[] { "EAWorkItemFormArtifactDefinition" }));
        // Diagram Id
        addAttribute(new AttributeDefinition("diagramId", 14, "Diagram Id"));
        // Values
        addAttribute(new ReferenceDefinition("values", 6, "Values",
                                             new String[] { "FIText", "EAWorkItemFormArtifactFormDiagram", "EAWorkItemFormArtifactArtifactValue" }));
    }
}
