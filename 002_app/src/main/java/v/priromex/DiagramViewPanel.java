package v.priromex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JPanel;

import app.diagram.Diagram;

/** The view of a diagram whose drawing is the given panel: the component a window shows it in. */
public class DiagramViewPanel {
    private final JComponent component;

    public DiagramViewPanel(Diagram diagram, Container diagramPanel) {
        component = new JPanel(new BorderLayout());
        component.setName(diagram.getName());
        component.add(diagramPanel, BorderLayout.CENTER);
    }

    public Component getComponent() {
        return component;
    }
}
