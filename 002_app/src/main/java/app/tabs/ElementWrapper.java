package app.tabs;

import app.workitem.transit.MetaModelProxy;

/**
 * The elements an element tab lists (the roles, documents or deliverables of an element).
 */
public interface ElementWrapper {

    boolean isReadOnly();

    MetaModelProxy[] getElements();

    /** The first listed element of that name, or null. */
    MetaModelProxy findByName(String name);
}
