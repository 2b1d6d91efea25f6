package app.layout;

import app.project.Project;
import app.views.LogicalView;

/** A box of a project's layout table: a logical view that groups diagrams under a name. */
public class LayoutBox extends LogicalView {
    public LayoutBox(Project project) {
        super(project);
    }
}
