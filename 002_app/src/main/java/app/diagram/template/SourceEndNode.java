package app.diagram.template;

import app.diagram.DeployedObject;
import app.render.RenderOptions;
import app.settings.VariableSettings;
import app.workitem.transit.ModelLink;
import app.workitem.transit.RelationshipEndModel2;

public class SourceEndNode extends ElementResolver {
    public SourceEndNode(boolean or) {
        super(or);
    }

    @Override
    protected ModelElement resolveElement(ModelTarget elr, VariableSettings variableSettings, RenderOptions options) {
        return toSourceEnd(elr, options);
    }

    /**
     * A relationship end maps to its link and keeps the current target as the parent. A deployed
     * diagram object passes through unchanged, and anything else gives null.
     */
    private ModelTarget toSourceEnd(ModelTarget elr, RenderOptions options) {
        if (elr.element instanceof RelationshipEndModel2) {
            ModelLink frameLink = ((RelationshipEndModel2) elr.element).getLink();
            return new ModelTarget(frameLink, elr);
        } else if (elr.diagramObject instanceof DeployedObject) {
            return elr;
        } else {
            return null;
        }
    }
}
