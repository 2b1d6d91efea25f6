package app.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * An icon drawn in a square of a given size, centred: as it is in the Normal state, over a rounded
 * highlight in the Rollover state.
 */
public class StateIcon implements Icon {

    private final Component owner;
    private final IconState state;
    private final Icon icon;
    private final int size;
    private final Color highlight;

    /**
     * @param highlight the rollover's highlight colour; null takes the owner's selection background
     *     (a list's or tree's), else the list selection colour of the look and feel
     */
    public StateIcon(Component owner, IconState state, Icon icon, int size, Color highlight) {
        this.owner = owner;
        this.state = state;
        this.icon = icon;
        this.size = size;
        this.highlight = highlight;
    }

    public int getIconWidth() {
        return size;
    }

    public int getIconHeight() {
        return size;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2d = (Graphics2D) g.create();
        try {
            if (state == IconState.Rollover) {
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2d.setColor(highlightColor());
                g2d.fillRoundRect(x, y, size, size, size / 3, size / 3);
                g2d.setColor(g2d.getColor().darker());
                g2d.drawRoundRect(x, y, size - 1, size - 1, size / 3, size / 3);
            }
            double scale = Math.min(1.0, Math.min((double) size / icon.getIconWidth(), (double) size / icon.getIconHeight()));
            int width = (int) (icon.getIconWidth() * scale);
            int height = (int) (icon.getIconHeight() * scale);
            g2d.translate(x + (size - width) / 2, y + (size - height) / 2);
            g2d.scale(scale, scale);
            icon.paintIcon(owner, g2d, 0, 0);
        } finally {
            g2d.dispose();
        }
    }

    private Color highlightColor() {
        if (highlight != null) {
            return highlight;
        }
        if (owner instanceof javax.swing.JList && ((javax.swing.JList<?>) owner).getSelectionBackground() != null) {
            return ((javax.swing.JList<?>) owner).getSelectionBackground();
        }
        Color color = UIManager.getColor("List.selectionBackground");
        return color != null ? color : Color.LIGHT_GRAY;
    }
}
