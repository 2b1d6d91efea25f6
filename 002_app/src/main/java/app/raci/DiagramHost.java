package app.raci;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JComponent;

import app.diagram.Diagram;
import app.diagram.SessionSettings;
import app.project.Project;

/**
 * What holds a diagram's tab bar and tool bar (app.diagram.actions): the settings of its session,
 * its diagram (none for a view of no diagram), the text of its label, its project, its component
 * and root component, where it shows a popup, and whether its content is visible.
 */
public interface DiagramHost {

    SessionSettings getSessionSettings();

    Diagram getDiagram();

    String getLabelText();

    Project getSessionData();

    JComponent getComponent();

    Component getRootComponent();

    void showPopup(Point point, JComponent component);

    boolean isContentVisible();
}
