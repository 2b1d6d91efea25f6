package app.browser;

import java.awt.BorderLayout;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import app.diagram.Diagram;
import app.diagram.DiagramEditorView;
import app.frame.DiagramFrame;
import app.topics.Topic;

/**
 * The main window's diagram editor: the desktop of diagram windows, the diagram of the one in
 * front being the one edited; its panes are the desktop's named windows; the help topic shown is
 * named at its top.
 */
public class MainDiagramEditor extends JPanel implements DiagramEditorView {

    private final JDesktopPane desktop;

    private final JLabel topic = new JLabel();

    public MainDiagramEditor(JDesktopPane desktop) {
        super(new BorderLayout());
        this.desktop = desktop;
        add(topic, BorderLayout.NORTH);
    }

    public Diagram getDiagram() {
        JInternalFrame frame = desktop.getSelectedFrame();
        return frame instanceof DiagramFrame ? ((DiagramFrame) frame).getDiagram() : null;
    }

    /** Whether a window of the desktop of the name is shown. */
    public boolean isPaneVisible(String name) {
        for (JInternalFrame frame : desktop.getAllFrames()) {
            if (name.equals(frame.getName()) && frame.isVisible()) {
                return true;
            }
        }
        return false;
    }

    public void showTopic(Topic shown) {
        topic.setText(shown.getTitle());
    }
}
