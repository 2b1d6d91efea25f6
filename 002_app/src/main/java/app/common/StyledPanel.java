package app.common;

import javax.swing.JPanel;

/** A panel that paints its own background and colours (opaque, no layout gaps). */
public class StyledPanel extends JPanel {
    public StyledPanel() {
        super(null);
        setOpaque(true);
    }
}
