/*
 * Lazily creates one value per project, keyed by the project's base name, so projects sharing a
 * base name share one value; subclasses supply createValue.
 */
package app.scope;

import java.util.HashMap;
import java.util.Map;

import app.project.Project;

public abstract class KeyedCache {
    private Map cache = new HashMap();

    protected final Object getOrCreate(Project context)
    {
        Object value = this.cache.get(context.getBaseName());
        if (value == null) {
            value = createValue(context);
            this.cache.put(context.getBaseName(), value);
        }
        return value;
    }

    protected abstract Object createValue(Project context);
}
