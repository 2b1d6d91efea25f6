/*
 * Caches one ModelLookup per project base name, so searches reuse one lookup per project.
 */
package app.scope;

import app.lookup.ModelLookup;
import app.project.Project;

public class LabelCache extends KeyedCache {
    @Override
    protected Object createValue(Project context) {
        return new ModelLookup(context);
    }

    public ModelLookup getLabelModel(Project context) {
        return (ModelLookup) this.getOrCreate(context);
    }
}
