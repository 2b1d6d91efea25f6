package app.diagram.element;

import com.vp.vpserver.shared.uexceler.UxUserStoryShapeDTO;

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

    /**
     * A shape that shows a user story takes what the team server keeps of it: the story's name
     * becomes its element's name (a name the server does not send leaves it as it is).
     */
    default void applyUserStoryShape(UxUserStoryShapeDTO shape) {
        ModelElement2 model = getModel();
        if (model != null && shape.getName() != null && !shape.getName().equals(model.getName())) {
            model.setName(shape.getName());
        }
    }
}
