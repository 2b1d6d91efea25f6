package v.priromex;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JSplitPane;

import app.diagram.Diagram;
import app.project.Project;

/**
 * What holds collapsible sections below a diagram view: the view holder they share with the
 * diagram's component, the split pane between the two while a section is shown, and the
 * refresh that lays every section out again.
 */
public interface SectionHost {
    CollapsibleSection[] getSections();

    void setSplitPane(JSplitPane pane);

    JSplitPane getSplitPane();

    Container getViewHolder();

    Component getDiagramComponent();

    Project getSession();

    Diagram getDiagram();

    void refreshSections();

    boolean isNeedsRefresh();

    boolean isResizing();
}
