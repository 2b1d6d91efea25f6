/*
 * Describes app.workitem.transit.WorkItemDefinition under the name EAWorkItemFormPart. Its
 * artifactDefinitions reference accepts the six artifact definition names plus EAWorkItemFormPart
 * itself, so a form part can contain further form parts. It also carries documentation and
 * instructions, both registered with code 16, and a diagram id.
 */
package alvotor.metamodel;

import app.workitem.transit.WorkItemDefinition;

public class FormPart extends ModelClassDescriptor {

    public FormPart() {
        // All four trailing booleans are false here, as in WorkItem and WorkItemRevision, whereas
        // the artifact descriptors pass true as the twelfth argument.
        super(WorkItemDefinition.class, "EAWorkItemFormPart", true,
              0, new String[]{}, 0, false, new String[] {  },
              new String[] {}, false, false, false,
              false);
        // Name
        setName("");
        // Documentation
        addAttribute(new AttributeDefinition("documentation", 16, "Documentation"));
        // Instructions
        addAttribute(new AttributeDefinition("instructions", 16, "Instructions"));
        // Artifact Definitions
        addAttribute(new ReferenceDefinition("artifactDefinitions", 6, "Artifact Definitions",
                                             new String[] { "EAWorkItemTextArtifactDefinition", "EAWorkItemDiagramArtifactDefinition", "EAWorkItemDiagramWithDetailArtifactDefinition", "EAWorkItemFileArtifactDefinition", "EAWorkItemHtmlTextArtifactDefinition", "EAWorkItemFormArtifactDefinition", "EAWorkItemFormPart" }));
        // Diagram Id
        addAttribute(new AttributeDefinition("diagramId", 14, "Diagram Id"));
    }
}
