package app.lookup;

import app.diagram.Diagram;
import app.id.ElementId;
import app.project.Project;
import app.properties.PropertySet;
import app.workitem.transit.ConceptProxy;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRepository;

/**
 * Reads the elements of a project in their saved form: a property set of the element's type and
 * id, holding each property's value as text, and an element or list of elements it refers to as
 * references by id.
 */
public class ModelLookup {

    private final Project project;

    public ModelLookup(Project project) {
        this.project = project;
    }

    /** The repository a diagram's elements are found in. */
    public static ModelRepository repositoryOf(Diagram diagram) {
        return diagram.getModelRepository();
    }

    /** The repository an element is found in. */
    public static ModelRepository repositoryOf(MetaModelProxy element) {
        return element == null ? null : element.getModelRepository();
    }

    /** The key an element is known by across projects: the id its address ends at. */
    public static String addressOf(ElementId id) {
        return id.getId();
    }

    /** The properties of the concept, found in the project's model; null when it is not there. */
    public PropertySet getConceptProperties(ConceptProxy concept) {
        return getProperties(new ElementId(concept.getId()), project.getProjectModel());
    }

    /** The properties of the element the proxy stands for, in the proxy's repository; null when it is not there. */
    public PropertySet getPropertySet(MetaModelProxy element) {
        return getProperties(new ElementId(element.getId()), element.getModelRepository());
    }

    /** The properties of the element at the address in the repository; null when there is none. */
    public PropertySet getProperties(ElementId id, ModelRepository repository) {
        ModelElement2 element = repository == null ? null : repository.findById(id.getId());
        return element == null ? null : toPropertySet(element);
    }

    /** The properties of the element at the address in the project's model; null when there is none. */
    public PropertySet find(ElementId id) {
        return getProperties(id, project.getProjectModel());
    }

    public PropertySet getPropertiesById(ElementId id, ModelRepository repository) {
        return getProperties(id, repository);
    }

    private static PropertySet toPropertySet(ModelElement2 element) {
        PropertySet set = new PropertySet(element.getModelType(), element.getId());
        for (ModelProperty property : element.toModelPropertyArray()) {
            String name = property.getName();
            ElementCollection list = element.getModelPropertyAsMetaModelElementCollection(name, false);
            ModelElement2 referred = list == null ? element.getModelPropertyAsMetaModelElement(name) : null;
            if (list != null) {
                ModelElement2[] entries = list.toMetaModelElementArray();
                PropertySet.Reference[] references = new PropertySet.Reference[entries.length];
                for (int i = 0; i < entries.length; i++) {
                    references[i] = new PropertySet.Reference(entries[i].getId());
                }
                set.setProperty(name, references);
            } else if (referred != null) {
                set.setProperty(name, new PropertySet.Reference(referred.getId()));
            } else {
                set.setProperty(name, property.getValueAsString());
            }
        }
        return set;
    }
}
