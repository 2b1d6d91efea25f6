package app.diagram.template;

import app.diagram.DeployedObject;
import app.diagram.runtime.Context;
import app.settings.VariableSettings;
import app.workitem.transit.ModelRelationship;
import app.workitem.transit.RelationshipEndModel2;

public class SourceEndNode extends ElementResolver {
    public SourceEndNode(boolean or) {
        super(or);
    }

    @Override
    protected ModelElement resolve(ModelTarget elr, VariableSettings variableSettings, Context context) {
        return toSourceEnd(elr);
    }

    /**
     * A relationship end maps to its relationship and keeps the current target as the parent. A
     * deployed diagram object (a connector) passes through unchanged, and anything else gives null.
     */
    private ModelTarget toSourceEnd(ModelTarget elr) {
        if (elr.element instanceof RelationshipEndModel2) {
            ModelRelationship frameLink = ((RelationshipEndModel2) elr.element).getRelationship();
            return frameLink == null ? null : new ModelTarget(frameLink, elr);
        } else if (elr.diagramObject instanceof DeployedObject) {
            return elr;
        } else {
            return null;
        }
    }
}
