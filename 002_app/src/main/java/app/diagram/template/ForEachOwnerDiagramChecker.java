package app.diagram.template;

/** The "ForEachOwnerDiagramConditionChecker" tag: its tags run once where the ForEachOwnerDiagram loop would select something. */
public class ForEachOwnerDiagramChecker extends ForEachOwnerDiagramHandler {
    @Override
    protected boolean isLoop() {
        return false;
    }
}
