package app.diagram.template;

/** The "ForEachRelationshipConditionChecker" tag: its tags run once where the ForEachRelationship loop would select something. */
public class ForEachRelationshipChecker extends ForEachRelationshipHandler {
    @Override
    protected boolean isLoop() {
        return false;
    }
}
