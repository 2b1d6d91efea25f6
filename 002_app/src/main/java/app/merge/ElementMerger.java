package app.merge;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty;

/** Merges an element of the merged project into its counterpart in the project. */
interface ElementMerger {
    /** Gives the target property the source property's value, where the filter lets it. */
    void mergeProperty(ModelProperty target, ModelProperty source, DuplicateFilter filter);

    /** The project's counterpart of the merged project's element, or null. */
    ModelElement2 findTarget(ModelElement2 source);
}
