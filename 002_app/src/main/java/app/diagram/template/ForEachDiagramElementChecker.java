package app.diagram.template;

/** The "ForEachDiagramElementConditionChecker" tag: its tags run once where the ForEachDiagramElement loop would select something. */
public class ForEachDiagramElementChecker extends ForEachDiagramElementHandler {
    @Override
    protected boolean isLoop() {
        return false;
    }
}
