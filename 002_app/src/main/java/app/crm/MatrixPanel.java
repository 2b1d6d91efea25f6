package app.crm;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * The matrix settings' panel (row and column lists, kind, relationship options), standing beside
 * the available model types: unless given a size, it is at least as tall as they are.
 */
class MatrixPanel extends JPanel {

    final MatrixSettingsPanel owner;
    private final JPanel available;

    MatrixPanel(MatrixSettingsPanel owner, JPanel available) {
        this.owner = owner;
        this.available = available;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (!isPreferredSizeSet()) {
            size.height = Math.max(size.height, available.getPreferredSize().height);
        }
        return size;
    }
}
