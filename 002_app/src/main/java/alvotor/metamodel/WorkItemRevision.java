/*
 * Describes app.workitem.transit.Revision under the name EAWorkItemRevision with the default name
 * "Revision". Its definitions list accepts the six artifact definition names, and its values list
 * accepts the six matching artifact value names in the same order. formParts accepts
 * EAWorkItemFormPart followed by those same six definitions. The workItem reference targets
 * EAWorkItem, whose workingRevision and newRevision target this descriptor, and the revision
 * references in the artifact and definition descriptors also name EAWorkItemRevision.
 */
package alvotor.metamodel;

import app.workitem.transit.Revision;

public class WorkItemRevision extends ModelClassDescriptor {

    /**
     * Both copiedFromWorkItems and modifiedWorkItemArtifacts target EAWorkItem rather than any of
     * the artifact names.
     */
    public WorkItemRevision() {
        // Apart from the class and name, these arguments are identical to FormPart's, including
        // the four trailing false flags.
        super(Revision.class, "EAWorkItemRevision", true,
              0, new String[]{}, 0, false, new String[] {  },
              new String[] {}, false, false, false,
              false);
        // Name
        setName("Revision");
        // Transit From
        addAttribute(new AttributeDefinition("transitFrom", 14, "Transit From"));
        // Transit To
        addAttribute(new AttributeDefinition("transitTo", 14, "Transit To"));
        // Work Item
        addAttribute(new ReferenceDefinition("workItem", 9, "Work Item",
                                             new String[] { "EAWorkItem" }));
        // Definitions
        addAttribute(new ReferenceDefinition("definitions", 6, "Definitions",
                                             new String[] { "EAWorkItemTextArtifactDefinition", "EAWorkItemDiagramArtifactDefinition", "EAWorkItemDiagramWithDetailArtifactDefinition", "EAWorkItemFileArtifactDefinition", "EAWorkItemHtmlTextArtifactDefinition", "EAWorkItemFormArtifactDefinition" }));
        // Values
        addAttribute(new ReferenceDefinition("values", 6, "Values",
                                             new String[] { "EAWorkItemTextArtifact", "EAWorkItemDiagramArtifact", "EAWorkItemDiagramWithDetailArtifact", "EAWorkItemFileArtifact", "EAWorkItemHtmlTextArtifact", "EAWorkItemFormArtifact" }));
        // Copied From Work Items
        addAttribute(new ReferenceDefinition("copiedFromWorkItems", 6, "Copied From Work Items",
                                             new String[] { "EAWorkItem" }));
        // Modified Work Item Artifacts
        addAttribute(new ReferenceDefinition("modifiedWorkItemArtifacts", 6, "Modified Work Item Artifacts",
                                             new String[] { "EAWorkItem" }));
        // Form Parts
        addAttribute(new ReferenceDefinition("formParts", 6, "Form Parts",
                                             new String[] { "EAWorkItemFormPart", "EAWorkItemTextArtifactDefinition", "EAWorkItemDiagramArtifactDefinition", "EAWorkItemDiagramWithDetailArtifactDefinition", "EAWorkItemFileArtifactDefinition", "EAWorkItemHtmlTextArtifactDefinition", "EAWorkItemFormArtifactDefinition" }));
    }
}
