/*
 * Describes app.workitem.transit.TransitionTarget under the name EAWorkItemFormArtifactDefinition.
 * FormArtifact's definition reference, WorkItemRevision's definitions and formParts lists, and
 * FormPart's artifactDefinitions list all spell this exact string. Its first twelve attributes,
 * from transitFrom through workingDefinition, repeat TextArtifactDefinition's in the same order,
 * and workingDefinition points back at this descriptor's own name. It then adds actionName,
 * formTemplate, a viewpoint reference, sourceDefinitionOrContainer and definitions references with
 * null targets, and two related-type attributes registered with code 22, which no other descriptor
 * here uses.
 */
package alvotor.metamodel;

import app.workitem.transit.TransitionTarget;

public class FormArtifactDefinition extends ModelClassDescriptor {

    /**
     * copyFroms and copyTos name the same target, EAWorkItemArtifactDefinitionCopy, but are
     * registered with codes 6 and 7 respectively. editingRestrictions also uses 7, while the
     * single references revision, workingDefinition, sourceDefinitionOrContainer and viewpoint use
     * 9.
     */
    public FormArtifactDefinition() {
        // Passes true as the third argument, as FormArtifact does. TextArtifactDefinition and
        // HtmlTextArtifactDefinition pass false in that position and otherwise use the same
        // arguments.
        super(TransitionTarget.class, "EAWorkItemFormArtifactDefinition", true,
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
                                             new String[] { "EAWorkItemFormArtifactDefinition" }));
        // Action Name
        addAttribute(new AttributeDefinition("actionName", 14, "Action Name"));
        // Source Definition Or Container
        addAttribute(new ReferenceDefinition("sourceDefinitionOrContainer", 9, "Source Definition Or Container",
                                             null));
        // Form Template
        addAttribute(new AttributeDefinition("formTemplate", 14, "Form Template"));
        // Viewpoint
        addAttribute(new ReferenceDefinition("viewpoint", 9, "Viewpoint",
                                             new String[] { "Viewpoint" }));
        // Definitions
        addAttribute(new ReferenceDefinition("definitions", 6, "Definitions",
                                             null));
        // Related Model Types
        addAttribute(new AttributeDefinition("relatedModelTypes", 22, "Related Model Types"));
        // Related Generic Model Types
        addAttribute(new AttributeDefinition("relatedGenericModelTypes", 22, "Related Generic Model Types"));
    }
}
