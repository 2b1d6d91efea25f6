package app.viewpoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.project.Project;
import app.workitem.transit.LookupElement;
import app.workitem.transit.ModelElement2;

/**
 * A viewpoint lookup: the stakeholders and viewpoints it lists, and the project element
 * ("ViewpointLookup") they are saved under as children; without an element it lives in memory.
 */
public class ModelRepository {

    private LookupElement element;
    private String name;
    private final List<Stakeholder> stakeholders = new ArrayList<Stakeholder>();
    private final List<Viewpoint> viewpoints = new ArrayList<Viewpoint>();

    public ModelRepository(LookupElement element) {
        this.element = element;
        if (element != null) {
            name = element.getName();
        }
    }

    public LookupElement getElement() {
        return element;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addStakeholder(Stakeholder stakeholder) {
        stakeholders.add(stakeholder);
    }

    public void removeStakeholder(Stakeholder stakeholder) {
        stakeholders.remove(stakeholder);
    }

    /** The stakeholders, as a copy that the caller may iterate while the lookup changes. */
    public Iterator<Stakeholder> getStakeholders(boolean create) {
        return new ArrayList<Stakeholder>(stakeholders).iterator();
    }

    public void addViewpoint(Viewpoint viewpoint) {
        viewpoints.add(viewpoint);
    }

    public void removeViewpoint(Viewpoint viewpoint) {
        viewpoints.remove(viewpoint);
    }

    public Iterator<Viewpoint> getViewpoints(boolean create) {
        return new ArrayList<Viewpoint>(viewpoints).iterator();
    }

    /** Writes the lookup to the project: its element is created at the model's root the first time. */
    public void saveTo(Project project) {
        if (element == null) {
            element = (LookupElement) project.getProjectModel().createModelElement(ViewpointCatalog.LOOKUP_TYPE_NAME, name);
        } else {
            element.setName(name);
        }
    }

    /** The saved stakeholders become this lookup's children, in the lookup's order. */
    public void stakeholdersChanged() {
        for (Stakeholder stakeholder : stakeholders) {
            adopt(stakeholder.getElement());
        }
    }

    /** The saved viewpoints become this lookup's children, in the lookup's order. */
    public void viewpointsChanged() {
        for (Viewpoint viewpoint : viewpoints) {
            adopt(viewpoint.getElement());
        }
    }

    private void adopt(ModelElement2 child) {
        if (element != null && child != null) {
            element.addChild(child);
        }
    }

    /** The element a stakeholder or viewpoint of this lookup is saved as: a new child of the lookup's element. */
    ModelElement2 createChild(Project project, String type, String childName) {
        if (element == null) {
            saveTo(project);
        }
        return element.createChild(type, childName);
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
