package app.metamodel;

import alvotor.metamodel.ModelContext;
import alvotor.metamodel.ReferenceDefinition;

/**
 * The registered type of a chart diagram's model: beside the type's own attributes, the two
 * diagram-with-detail artifact definitions the chart is drawn between, its primary and its
 * secondary node.
 */
public class DiagramContext extends ModelContext {

    public static final String PRIMARY_NODE = "primaryNode";
    public static final String SECONDARY_NODE = "secondaryNode";

    public DiagramContext(Class<?> modelClass, String typeName) {
        super(modelClass, typeName);
        String[] nodeTypes = {"EAWorkItemDiagramWithDetailArtifactDefinition"};
        addAttribute(new ReferenceDefinition(PRIMARY_NODE, 9, "Primary Node", nodeTypes));
        addAttribute(new ReferenceDefinition(SECONDARY_NODE, 9, "Secondary Node", nodeTypes));
    }
}
