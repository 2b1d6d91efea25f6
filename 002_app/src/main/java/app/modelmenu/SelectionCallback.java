/*
 * Receives the elements chosen in a ModelElementMenu; the array may be empty.
 */
package app.modelmenu;

public interface SelectionCallback
{

    public abstract void onSelection(app.workitem.transit.ModelElement2 elements[]);
}
