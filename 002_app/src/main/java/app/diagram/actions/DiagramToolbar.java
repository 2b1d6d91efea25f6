package app.diagram.actions;

import javax.swing.JLabel;
import javax.swing.JToolBar;

import app.diagram.Diagram;
import app.project.Project;

/** The tool bar of a view in its navigation bar: the view's project and its diagram, where it has one. */
public class DiagramToolbar extends JToolBar {

    public DiagramToolbar(Project project, Diagram diagram) {
        setFloatable(false);
        add(new JLabel(project.getName2()));
        if (diagram != null) {
            addSeparator();
            add(new JLabel(diagram.getName()));
        }
    }
}
