package app.diagram.template;

/** The "ForEachSimpleRelationshipConditionChecker" tag: its tags run once where the ForEachSimpleRelationship loop would select something. */
public class ForEachSimpleRelationshipChecker extends ForEachSimpleRelationshipHandler {
    @Override
    protected boolean isLoop() {
        return false;
    }
}
