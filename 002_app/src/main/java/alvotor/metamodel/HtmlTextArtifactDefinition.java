/*
 * Describes app.workitem.transit.TimerElement under the name EAWorkItemHtmlTextArtifactDefinition,
 * the target of HtmlTextArtifact's definition reference. It repeats TextArtifactDefinition's
 * twelve attributes in order, with workingDefinition pointing back at this descriptor's own name,
 * and adds one textTemplate attribute with code 14. prefix and suffix are registered with code 16,
 * the same code that FormPart and WorkProject use for documentation.
 */
package alvotor.metamodel;

import app.workitem.transit.TimerElement;

public class HtmlTextArtifactDefinition extends ModelClassDescriptor {

    /**
     * copyFroms and copyTos share the target EAWorkItemArtifactDefinitionCopy but are registered
     * with codes 6 and 7. The later code matches the one used by editingRestrictions.
     */
    public HtmlTextArtifactDefinition() {
        // Passes false as the third argument, like TextArtifactDefinition, where
        // FormArtifactDefinition passes true.
        super(TimerElement.class, "EAWorkItemHtmlTextArtifactDefinition", false,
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
                                             new String[] { "EAWorkItemHtmlTextArtifactDefinition" }));
        // Text Template
        addAttribute(new AttributeDefinition("textTemplate", 14, "Text Template"));
    }
}
