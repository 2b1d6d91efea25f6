/*
 * Describes app.workitem.transit.WorkItemTransition under the name
 * EAWorkItemFormArtifactFormDiagram, one of the three names that FormArtifact's values reference
 * accepts. Besides the transit pair, it holds a diagram template, a diagram id, and a definition
 * reference targeting EAWorkItemDiagramArtifactDefinition.
 */
package alvotor.metamodel;

import app.workitem.transit.WorkItemTransition;

public class FormArtifactFormDiagram extends ModelClassDescriptor {

    public FormArtifactFormDiagram() {
        // Its eleventh and twelfth arguments are true and false, the reverse of FormArtifact's.
        super(WorkItemTransition.class, "EAWorkItemFormArtifactFormDiagram", true,
              0, new String[]{}, 0, false, new String[] {  },
              new String[] {}, false, true, false,
              false);
        // Name
        setName("");
        // Transit From
        addAttribute(new AttributeDefinition("transitFrom", 14, "Transit From"));
        // Transit To
        addAttribute(new AttributeDefinition("transitTo", 14, "Transit To"));
        // Definition
        addAttribute(new ReferenceDefinition("definition", 9, "Definition",
                                             new String[] { "EAWorkItemDiagramArtifactDefinition" }));
        // Diagram Template
        addAttribute(new AttributeDefinition("diagramTemplate", 14, "Diagram Template"));
        // Diagram Id
        addAttribute(new AttributeDefinition("diagramId", 14, "Diagram Id"));
    }
}
