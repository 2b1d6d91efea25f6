package app.styling;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import app.model.StyleRule;
import app.project.Project;

/** The styles a generation gives the output of a project's model types, as the rules applied so far say (a later rule for a type wins). */
public class StyleSet {
    private final Project project;
    private final Map<String, String> styleIds = new HashMap<String, String>();

    public StyleSet(Project project) {
        this.project = project;
    }

    public void apply(Collection<StyleRule> rules) {
        for (StyleRule rule : rules) {
            styleIds.put(rule.getModelType(), rule.getStyleId());
        }
    }
}
