package app.diagram.template;

/** The "ForEachConditionChecker" tag: its tags run once where a ForEach loop would select a child. */
public class ForEachChecker extends ForEachHandler {
    @Override
    protected boolean isLoop() {
        return false;
    }
}
