package app.settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The variables a document or report template is rendered with: the global defaults, or a local
 * set that a template run owns. Local sets keep a revision comparison for each variable.
 */
public class VariableSettings {
    private static final VariableSettings DEFAULTS = new VariableSettings(false);

    private final boolean local;
    private final Map<String, Variable> variables = new LinkedHashMap<String, Variable>();
    private final Map<String, RevisionDiffSettings> revisions = new HashMap<String, RevisionDiffSettings>();

    protected VariableSettings(boolean local) {
        this.local = local;
    }

    /** A new, empty local set. */
    public static VariableSettings create() {
        return new VariableSettings(true);
    }

    /** The global variables, shared by every run. */
    public static VariableSettings defaults() {
        return DEFAULTS;
    }

    /** A local copy of the given set, so a run can change it without touching the source. */
    public static VariableSettings copyOf(VariableSettings source) {
        VariableSettings copy = new VariableSettings(true);
        if (source != null) {
            synchronized (source) {
                for (Variable v : source.variables.values()) {
                    copy.variables.put(v.name, new Variable(v));
                }
                for (Map.Entry<String, RevisionDiffSettings> e : source.revisions.entrySet()) {
                    copy.revisions.put(e.getKey(), e.getValue().copy());
                }
            }
        }
        return copy;
    }

    public static VariableSettings copy(VariableSettings source) {
        return copyOf(source);
    }

    /** The variables of a design context, or the global ones when it has none. */
    public static VariableSettings of(VariableSettings context) {
        return context != null ? context : DEFAULTS;
    }

    public static VariableSettings fromContext(VariableSettings context) {
        return of(context);
    }

    public boolean isLocal() {
        return local;
    }

    public synchronized Collection<Variable> getVariables() {
        return new ArrayList<Variable>(variables.values());
    }

    /** The revision comparison of the named variable, created on first use. */
    public synchronized RevisionDiffSettings getRevisionSettings(String name) {
        RevisionDiffSettings s = revisions.get(name);
        if (s == null) {
            s = new RevisionDiffSettings();
            revisions.put(name, s);
        }
        return s;
    }

    /** The variable of the name, added (using its default) where the set has none. */
    public synchronized Variable declare(String name) {
        Variable variable = variables.get(name);
        if (variable == null) {
            variable = new Variable(name);
            variables.put(name, variable);
        }
        return variable;
    }

    public synchronized void removeVariable(String name) {
        variables.remove(name);
        revisions.remove(name);
    }
}
