/*
 * Plain JPanel subclass used as the common type for cards and transfers.
 */
package app.export;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public class LayoutPanel extends JPanel {
    public LayoutPanel() {
        super();
    }

    public LayoutPanel(LayoutManager layout) {
        super(layout);
    }
}
