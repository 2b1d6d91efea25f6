/*
 * Caches one ProjectFilterModel per project base name, built on first request and reused by later
 * requests.
 */
package app.scope;

import app.filter.ProjectFilterModel;
import app.project.Project;

public class ViewCache extends KeyedCache {
    @Override
    protected Object createValue(Project context) {
        return new ProjectFilterModel(context);
    }

    public ProjectFilterModel getForm(Project context) {
        return (ProjectFilterModel) this.getOrCreate(context);
    }
}
