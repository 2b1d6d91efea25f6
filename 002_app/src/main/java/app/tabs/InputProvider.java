package app.tabs;

import javax.swing.JComponent;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionProperty;

/**
 * The part of an element tab that creates a new element for its list: the panel the name is typed
 * in, and the creation of the element from what was typed.
 */
public interface InputProvider {

    /** The panel in which the new element's name is typed. */
    JComponent createPanel();

    /** Creates the element typed in the panel, for the property and its collection. */
    void create(ElementCollectionProperty creation, ElementCollection elements);

    /** Commits an edit still pending in the table the tab belongs to. */
    void stopEditing();
}
