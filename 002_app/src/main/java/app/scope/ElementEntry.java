package app.scope;

import app.project.Project;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;

/**
 * Pairs a found element with the project it was found in.
 */
public class ElementEntry {
    public final MetaModelProxy element;
    public final Project context;

    public ElementEntry(MetaModelProxy element, Project context) {
        this.element = element;
        this.context = context;
    }

    /** An element found as a model element: kept as its proxy. */
    public ElementEntry(ModelElement2 element, Project context) {
        this(element.getMetaModelProxy(), context);
    }
}
