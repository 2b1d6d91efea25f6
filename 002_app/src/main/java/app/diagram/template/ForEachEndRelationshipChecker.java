package app.diagram.template;

/** The "ForEachEndRelationshipConditionChecker" tag: its tags run once where the ForEachEndRelationship loop would select something. */
public class ForEachEndRelationshipChecker extends ForEachEndRelationshipHandler {
    @Override
    protected boolean isLoop() {
        return false;
    }
}
