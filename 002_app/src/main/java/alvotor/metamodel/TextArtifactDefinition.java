/*
 * Describes app.workitem.transit.RevisionNode under the name EAWorkItemTextArtifactDefinition.
 * That name is spelled out in TextArtifact's definition reference, in WorkItemRevision's
 * definitions and formParts lists, and in FormPart's artifactDefinitions. Its twelve attributes,
 * from the transit pair through workingDefinition, are the common set that
 * HtmlTextArtifactDefinition and FormArtifactDefinition repeat before adding their own, and this
 * descriptor adds nothing further. workingDefinition points back at this descriptor's own name,
 * and revision points at EAWorkItemRevision.
 */
package alvotor.metamodel;

import app.workitem.transit.RevisionNode;

public class TextArtifactDefinition extends ModelClassDescriptor {

    /**
     * Single references here, revision and workingDefinition, use code 9. copyFroms uses 6, and
     * copyTos and editingRestrictions use 7.
     */
    public TextArtifactDefinition() {
        super(RevisionNode.class, "EAWorkItemTextArtifactDefinition", false,
              0, new String[]{}, 0, false, new String[] {  },
              new String[] {}, false, false, true,
              false);
        // Name
        setName("");
        // Transit From
        addAttribute(new AttributeDefinition("transitFrom", 14, "Transit From"));
        // Transit To
        addAttribute(new AttributeDefinition("transitTo", 14, "Transit To"));
        // No Ui
        addAttribute(new AttributeDefinition("noUi", 1, "No Ui"));
        // Revision
        addAttribute(new ReferenceDefinition("revision", 9, "Revision",
                                             new String[] { "EAWorkItemRevision" }));
        // Title Visible
        addAttribute(new AttributeDefinition("titleVisible", 1, "Title Visible"));
        // Figure Visible
        addAttribute(new AttributeDefinition("figureVisible", 1, "Figure Visible"));
        // Copy Froms
        addAttribute(new ReferenceDefinition("copyFroms", 6, "Copy Froms",
                                             new String[] { "EAWorkItemArtifactDefinitionCopy" }));
        // Copy Tos
        addAttribute(new ReferenceDefinition("copyTos", 7, "Copy Tos",
                                             new String[] { "EAWorkItemArtifactDefinitionCopy" }));
        // Editing Restrictions
        addAttribute(new ReferenceDefinition("editingRestrictions", 7, "Editing Restrictions",
                                             new String[] { "EditingRestriction" }));
        // Prefix
        addAttribute(new AttributeDefinition("prefix", 16, "Prefix"));
        // Suffix
        addAttribute(new AttributeDefinition("suffix", 16, "Suffix"));
        // Working Definition
        addAttribute(new ReferenceDefinition("workingDefinition", 9, "Working Definition",
                                             new String[] { "EAWorkItemTextArtifactDefinition" }));
    }
}
