package app.model;

import java.util.Collections;
import java.util.Iterator;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElement3;
import app.workitem.transit.ModelRepository;

/** The stereotypes applied to a classifier (its "stereotypes" property). */
public class Extension {
    static final String STEREOTYPES = "stereotypes";

    private final ModelElement2 element;

    public Extension(ModelElement2 element) {
        this.element = element;
    }

    /** The stereotypes applied, in order. */
    public Iterator metaModelElementIterator() {
        ElementCollection stereotypes = element.getModelPropertyAsMetaModelElementCollection(STEREOTYPES, false);
        return stereotypes == null ? Collections.emptyIterator() : stereotypes.metaModelElementIterator();
    }

    /**
     * Applies the stereotype with the name where none of that name is applied yet: the stereotype
     * of that name for the element's type (its base type) of the model the root belongs to, made
     * there where it has none.
     */
    public void ensureHasStereotype(String name, ModelElement2 root) {
        ModelRepository model = (root != null ? root : element).getModelRepository();
        for (Iterator it = metaModelElementIterator(); it.hasNext();) {
            if (name.equals(((ModelElement2) it.next()).getNickname())) {
                return;
            }
        }
        ModelElement2 stereotype = null;
        for (ModelElement2 candidate : model.getElementsByType("Stereotype")) {
            if (name.equals(candidate.getNickname()) && candidate instanceof ModelElement3
                    && element.getModelType().equals(((ModelElement3) candidate).getBaseType())) {
                stereotype = candidate;
            }
        }
        if (stereotype == null) {
            stereotype = model.createElement("Stereotype");
            stereotype.setName(name);
            stereotype.setModelPropertyAsString("baseType", element.getModelType());
        }
        element.getModelPropertyAsMetaModelElementCollection(STEREOTYPES, true).addMetaModelElement(stereotype);
    }
}
