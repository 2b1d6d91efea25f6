package app.diagram.template;

import app.diagram.runtime.Context;
import app.settings.VariableSettings;

/**
 * A check that a template's root holds by id: whether a target passes it.
 */
public interface NodeChecker extends NamedBinding {

    boolean check(ModelElement target, VariableSettings variables, Context context);
}
