/*
 * Holds an open project's filter families and layouts as two insertion-ordered maps.
 */
package app.project;

import java.util.LinkedHashMap;
import java.util.Map;

/** The project's remembered filter families and layouts, kept while the project is open. */
public class FilterCache {
    private final Project project;
    private Map families = new LinkedHashMap();
    private Map layouts = new LinkedHashMap();

    public FilterCache(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }

    public Map getFamilies() {
        return families;
    }

    public void setFamilies(Map families) {
        // The caller's map is copied, so later changes to it do not reach the cache; getFamilies,
        // though, hands out the live map.
        this.families = new LinkedHashMap(families);
    }

    public Map getLayouts() {
        return layouts;
    }

    public void setLayouts(Map layouts) {
        this.layouts = new LinkedHashMap(layouts);
    }
}
