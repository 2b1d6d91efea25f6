package app.workitem.transit;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for an element by id until it is needed; then it finds the element in its repository,
 * hands it the back links recorded meanwhile and lets the replacers put it in place of the proxy.
 */
public class MetaModelProxy implements MetaModelReference {

    private final String id;
    private final ModelRepository repository;
    private final List<ReferencedByList> pendingReferencedBy = new ArrayList<>();
    private final List<PropertyValueReplacer> replacers = new ArrayList<>();

    public MetaModelProxy(String id, ModelRepository repository) {
        this.id = id;
        this.repository = repository;
    }

    @Override
    public String getId() {
        return id;
    }

    public ModelRepository getModelRepository() {
        return repository;
    }

    /** The type of the element it stands for, or null while that is not there. */
    public String getModelType() {
        ModelElement2 element = getMetaModelElement();
        return element == null ? null : element.getModelType();
    }

    public String getName() {
        ModelElement2 element = getMetaModelElement();
        return element == null ? null : element.getName();
    }

    /** A proxy for the parent of the element it stands for. */
    public MetaModelProxy getParentProxy() {
        ModelElement2 element = getMetaModelElement();
        ModelElement2 parent = element == null ? null : element.getParent();
        return parent == null ? null : parent.getMetaModelProxy();
    }

    /** The nickname of the element it stands for, or null while that is not there. */
    public String getNickname() {
        ModelElement2 element = getMetaModelElement();
        return element == null ? null : element.getNickname();
    }

    @Override
    public ModelElement2 getMetaModelElement() {
        ModelElement2 element = repository.findById(id);
        if (element != null) {
            for (ReferencedByList referencedBy : pendingReferencedBy) {
                element.addReferencedBy(referencedBy);
            }
            pendingReferencedBy.clear();
            List<PropertyValueReplacer> toRun = new ArrayList<>(replacers);
            replacers.clear();
            for (PropertyValueReplacer replacer : toRun) {
                replacer.replace(element);
            }
        }
        return element;
    }

    @Override
    public MetaModelProxy getMetaModelProxy() {
        return this;
    }

    public void addPropertyValueReplacer(PropertyValueReplacer replacer) {
        replacers.add(replacer);
    }

    @Override
    public void addReferencedBy(ReferencedByList referencedBy) {
        ModelElement2 element = repository.findById(id);
        if (element != null) {
            element.addReferencedBy(referencedBy);
        } else if (!pendingReferencedBy.contains(referencedBy)) {
            pendingReferencedBy.add(referencedBy);
        }
    }

    @Override
    public void removeReferencedBy(ReferencedByList referencedBy) {
        pendingReferencedBy.remove(referencedBy);
        ModelElement2 element = repository.findById(id);
        if (element != null) {
            element.removeReferencedBy(referencedBy);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MetaModelReference && id.equals(((MetaModelReference) o).getId());
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
