package app.diagram.template;

/** The "ForEachDiagramConditionChecker" tag: its tags run once where the ForEachDiagram loop would select something. */
public class ForEachDiagramChecker extends ForEachDiagramHandler {
    @Override
    protected boolean isLoop() {
        return false;
    }
}
