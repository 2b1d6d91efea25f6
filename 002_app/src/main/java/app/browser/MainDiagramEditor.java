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
 * named in its help window.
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

    /** Shows the topic: its title in the editor's help window on the desktop, in front. */
    public void showTopic(Topic shown) {
        topic.setText(shown.getTitle());
        JInternalFrame help = (JInternalFrame) javax.swing.SwingUtilities.getAncestorOfClass(JInternalFrame.class, this);
        if (help == null) {
            help = new JInternalFrame(app.i18n.Translator.getInstance().translate("Help"), true, true, true, true);
            help.setName("Help");
            help.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
            help.setContentPane(this);
            help.setBounds(40, 40, 360, 120);
            desktop.add(help);
        }
        help.setVisible(true);
        help.toFront();
    }
}
