package app.diagram.element;

import app.workitem.transit.ModelElement2;

/**
 * The shape of a classifier on a diagram: the element it shows, whose attributes and operations it
 * lists each in the order of its sort mode (0 the model's order, 1 nickname, 2 visibility,
 * 3 stereotypes, 4 column position: model.accessor.MemberComparator).
 */
public interface DiagramElement {

    ModelElement2 getModel();

    int getAttributeSortMode();

    int getOperationSortMode();
}
