package app.viewpoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.project.Project;

/** A stakeholder of a viewpoint lookup, saved as a "ViewpointStakeholder" child of the lookup. */
public class Stakeholder {

    private app.workitem.transit.Stakeholder element;
    private String name;
    private boolean predefined;
    private boolean predefinedVisible = true;
    private ModelRepository lookup;
    private final List<Viewpoint> viewpoints = new ArrayList<Viewpoint>();

    public Stakeholder(app.workitem.transit.Stakeholder element) {
        this.element = element;
        if (element != null) {
            name = element.getName();
            predefined = element.isPredefine();
            predefinedVisible = element.isPredefineVisible();
        }
    }

    public app.workitem.transit.Stakeholder getElement() {
        return element;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPredefine() {
        return predefined;
    }

    /** Whether a predefined stakeholder is offered. */
    public boolean isPredefineVisible() {
        return predefinedVisible;
    }

    public void setPredefined(boolean predefined) {
        this.predefined = predefined;
    }

    public void setLookup(ModelRepository lookup) {
        this.lookup = lookup;
    }

    public void addViewpoint(Viewpoint viewpoint) {
        if (!viewpoints.contains(viewpoint)) {
            viewpoints.add(viewpoint);
        }
    }

    public void removeViewpoint(Viewpoint viewpoint) {
        viewpoints.remove(viewpoint);
    }

    /** The viewpoints, as a copy that the caller may iterate while the links change. */
    public Iterator<Viewpoint> getViewpoints(boolean create) {
        return new ArrayList<Viewpoint>(viewpoints).iterator();
    }

    public void saveTo(Project project) {
        if (element == null) {
            element = (app.workitem.transit.Stakeholder) lookup.createChild(project, ViewpointCatalog.STAKEHOLDER_TYPE_NAME, name);
        }
        element.setName(name);
        element.setPredefine(predefined);
    }

    /** What an upgrade of an older project keeps for the item: its stored element and address, by key. */
    private final java.util.Map<String, Object> elements = new java.util.HashMap<String, Object>();

    public void putElement(String key, Object value) {
        elements.put(key, value);
    }

    public Object getProperty(String key) {
        return elements.get(key);
    }
}
