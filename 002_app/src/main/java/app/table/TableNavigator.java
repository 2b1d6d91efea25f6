package app.table;

import app.workitem.transit.ModelElement2;

/**
 * A table view of model elements that the table's popup menu acts on: the elements selected in
 * it, shown in the model tree or opened in their specification.
 */
public interface TableNavigator {

    /** The elements of the selected rows and columns; an empty array for none. */
    ModelElement2[] getSelectedElements();

    /** Selects the elements in the workbench's model tree. */
    void setSelectedItems(ModelElement2[] elements);

    void openSpecification(ModelElement2 element);
}
