package app.browser;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.diagram.Diagram;
import app.diagram.DiagramEditorView;
import app.topics.Topic;

/**
 * The main window's diagram editor: the diagram shown in the centre, with named panes around it
 * (the message pane ...) and the help topic shown at its top.
 */
public class MainDiagramEditor extends JPanel implements DiagramEditorView {

    private final Map<String, JComponent> panes = new LinkedHashMap<>();

    private final JLabel topic = new JLabel();

    private Diagram diagram;

    public MainDiagramEditor() {
        super(new BorderLayout());
        add(topic, BorderLayout.NORTH);
    }

    public Diagram getDiagram() {
        return diagram;
    }

    public void setDiagram(Diagram diagram, JComponent view) {
        this.diagram = diagram;
        add(view, BorderLayout.CENTER);
        revalidate();
    }

    public void addPane(String name, JComponent pane, String place) {
        panes.put(name, pane);
        add(pane, place);
    }

    /** Whether the pane of the name is there and shown. */
    public boolean isPaneVisible(String name) {
        JComponent pane = panes.get(name);
        return pane != null && pane.isVisible();
    }

    public void showTopic(Topic shown) {
        topic.setText(shown.getTitle());
    }
}
