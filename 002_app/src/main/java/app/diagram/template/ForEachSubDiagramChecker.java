package app.diagram.template;

/** The "ForEachSubDiagramConditionChecker" tag: its tags run once where the ForEachSubDiagram loop would select something. */
public class ForEachSubDiagramChecker extends ForEachSubDiagramHandler {
    @Override
    protected boolean isLoop() {
        return false;
    }
}
