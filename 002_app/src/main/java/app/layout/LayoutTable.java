/*
 * Filters the container's logical view elements down to its layout boxes, keeping their order;
 * other kinds of element are skipped.
 */
package app.layout;

import java.util.ArrayList;
import java.util.List;

import app.logicalview.LogicalViewElement;
import app.logicalview.LogicalViewContainer;
import app.project.Project;

/** The layout table of a project's diagrams: the container of its layout boxes. */
public class LayoutTable extends LogicalViewContainer {
    public LayoutTable(Project project) {
        super(project);
    }

    public LayoutBox[] getBoxes() {
        List<LayoutBox> boxes = new ArrayList<>();
        for (LogicalViewElement element : getElements()) {
            if (element instanceof LayoutBox) {
                boxes.add((LayoutBox) element);
            }
        }
        // An empty array, never null, when the table holds no boxes.
        return boxes.toArray(new LayoutBox[0]);
    }
}
