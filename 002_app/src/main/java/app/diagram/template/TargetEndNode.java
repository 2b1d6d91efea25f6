package app.diagram.template;

import app.render.RenderOptions;
import app.settings.VariableSettings;
import app.workitem.transit.ModelLink;
import app.workitem.transit.RelationshipEndModel2;

public class TargetEndNode extends ElementResolver {
    public TargetEndNode(boolean or) {
        super(or);
    }

    @Override
    protected ModelElement resolveElement(ModelTarget elr, VariableSettings variableSettings, RenderOptions options) {
        return toTargetEnd(elr, options);
    }

    /**
     * Maps a relationship end to the opposite end of its link, comparing by reference. If this end
     * is the link's "to" end, the result is the "from" end; otherwise it is the "to" end. The
     * parent is kept only when it is that link.
     */
    private ModelTarget toTargetEnd(ModelTarget elr, RenderOptions options) {
        if (elr.element instanceof RelationshipEndModel2) {
            RelationshipEndModel2 relationshipEndModel = (RelationshipEndModel2) elr.element;
            ModelLink link = relationshipEndModel.getLink();
            RelationshipEndModel2 otherEnd;
            if (link.getTo() == relationshipEndModel) {
                otherEnd = link.getFrom();
            } else {
                otherEnd = link.getTo();
            }

            // A null opposite end, or a target that is not a relationship end, gives null.
            if (otherEnd != null) {
                if (elr.parent != null && elr.parent.element == link) {
                    return new ModelTarget(otherEnd, elr.parent);
                } else {
                    return new ModelTarget(otherEnd, null);
                }
            }
        }

        return null;
    }
}
