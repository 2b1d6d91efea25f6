package app.tabs;

import javax.swing.JComponent;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionProperty;

/**
 * How an element tab creates elements: the panel the user types the new element into, and the
 * creation of the element in the tab's collection.
 */
public interface InputProvider {

    JComponent createPanel();

    void create(ElementCollectionProperty property, ElementCollection collection);

    /** Ends an edit of the grid's table in progress. */
    void stopEditing();
}
