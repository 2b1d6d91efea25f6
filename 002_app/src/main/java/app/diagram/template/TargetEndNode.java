package app.diagram.template;

import app.diagram.runtime.Context;
import app.settings.VariableSettings;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRelationship;
import app.workitem.transit.RelationshipEndModel2;

public class TargetEndNode extends ElementResolver {
    public TargetEndNode(boolean or) {
        super(or);
    }

    @Override
    protected ModelElement resolve(ModelTarget elr, VariableSettings variableSettings, Context context) {
        return toTargetEnd(elr);
    }

    /**
     * Maps a relationship end to the opposite end of its relationship (the relationship's other
     * end, compared by reference). The parent is kept only when it is that relationship.
     */
    private ModelTarget toTargetEnd(ModelTarget elr) {
        if (elr.element instanceof RelationshipEndModel2) {
            RelationshipEndModel2 relationshipEndModel = (RelationshipEndModel2) elr.element;
            ModelRelationship link = relationshipEndModel.getRelationship();
            RelationshipEndModel2 otherEnd = null;
            if (link != null) {
                for (ModelElement2 end : link.toChildrenArray()) {
                    if (end instanceof RelationshipEndModel2 && end != relationshipEndModel) {
                        otherEnd = (RelationshipEndModel2) end;
                        break;
                    }
                }
            }

            // A missing opposite end, or a target that is not a relationship end, gives null.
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
