package app.diagram.template;

import app.diagram.runtime.Context;
import app.settings.VariableSettings;

/**
 * A check of a template ("...Checker" tags): tells, for each kind of target, whether the check
 * rejects it, that is, whether the tag would render nothing for it.
 */
public interface CheckerInterface {

    boolean rejects(ModelTarget target, VariableSettings variables, Context context);

    boolean rejects(DiagramTarget2 target, VariableSettings variables, Context context);

    boolean rejects(ProjectTarget target, VariableSettings variables, Context context);
}
