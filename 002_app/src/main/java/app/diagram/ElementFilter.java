package app.diagram;

import java.util.ArrayList;
import java.util.List;

/**
 * Which shapes of a diagram are drawn: with includeAll, those that meet every condition, else those
 * that meet any; with no condition, all of them.
 */
public class ElementFilter {

    private final List<ElementCondition> conditions = new ArrayList<>();
    private boolean includeAll;

    public void setIncludeAll(boolean includeAll) {
        this.includeAll = includeAll;
    }

    public void addCondition(ElementCondition condition) {
        conditions.add(condition);
    }

    public boolean accepts(DiagramElement2 shape) {
        if (conditions.isEmpty()) {
            return true;
        }
        for (ElementCondition condition : conditions) {
            if (condition.matches(shape) != includeAll) {
                return !includeAll;
            }
        }
        return includeAll;
    }
}
