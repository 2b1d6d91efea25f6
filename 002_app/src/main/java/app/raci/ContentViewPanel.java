package app.raci;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The content of a form diagram's window: the presenter's component in the centre, with room
 * above it (BorderLayout.NORTH) for the window's tool bar.
 */
public class ContentViewPanel extends JPanel {

    public ContentViewPanel(JComponent content) {
        super(new BorderLayout());
        add(content, BorderLayout.CENTER);
    }
}
