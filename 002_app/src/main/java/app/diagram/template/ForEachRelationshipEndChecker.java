package app.diagram.template;

/** The "ForEachRelationshipEndConditionChecker" tag: its tags run once where the ForEachRelationshipEnd loop would select something. */
public class ForEachRelationshipEndChecker extends ForEachRelationshipEndHandler {
    @Override
    protected boolean isLoop() {
        return false;
    }
}
