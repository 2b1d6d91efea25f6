package app.merge;

import app.workitem.transit.ModelElement2;

/** The key by which an element of a merged container is matched to one of the project's own. */
public interface KeyResolver {
    /** The element's key; null or blank when it has none. */
    String resolveKey(ModelElement2 element);
}
