/*
 * A button whose icon shows the current colour. Each click builds a fresh popup of palette
 * swatches plus a "More..." entry that opens the full JColorChooser. Both paths go through
 * setColor, which stores the colour, repaints, and fires the "color" property change that
 * listeners watch.
 */
package app.colors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import app.i18n.Messages;

/**
 * A button showing the chosen colour. A click offers the palette's colours and "More...", which
 * opens the full colour chooser; choosing one sets it and fires the "color" property change.
 */
public class ColorChooser extends JButton {

    private final Color[] palette;

    /**
     * Starts as white, so getColor never returns null until a caller or a null palette entry sets
     * it.
     */
    private Color color = Color.white;

    public ColorChooser(Color[] palette) {
        this.palette = palette;
        setIcon(new Swatch());
        setPreferredSize(new Dimension(60, 24));
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showPalette();
            }
        });
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        Color old = this.color;
        this.color = color;
        repaint();
        // PropertyChangeSupport skips the event when old and new are equal and non-null, so
        // choosing the same colour again notifies nobody.
        firePropertyChange("color", old, color);
    }

    void showPalette() {
        final JPopupMenu popup = new JPopupMenu();
        // Zero rows means six columns with as many rows as needed; 14 palette colours give three
        // rows, the last holding two swatches.
        JPanel swatches = new JPanel(new GridLayout(0, 6, 2, 2));
        for (final Color each : palette) {
            JButton button = new JButton(new SwatchOf(each));
            button.setPreferredSize(new Dimension(20, 20));
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The popup is hidden before setColor, so it is already closed when property
                    // listeners run.
                    popup.setVisible(false);
                    setColor(each);
                }
            });
            swatches.add(button);
        }
        popup.add(swatches);
        JMenuItem more = new JMenuItem(Messages.get("More..."));
        more.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The dialog opens on the current colour; a cancel returns null, which is ignored.
                Color chosen = JColorChooser.showDialog(ColorChooser.this, Messages.get("Fill"), color);
                if (chosen != null) {
                    setColor(chosen);
                }
            }
        });
        popup.add(more);
        popup.show(this, 0, getHeight());
    }

    /**
     * This icon reads the colour field on every paint, so repaint alone shows a new colour without
     * swapping the icon.
     */
    private class Swatch implements Icon {
        public void paintIcon(java.awt.Component c, Graphics g, int x, int y) {
            new SwatchOf(color).paintIcon(c, g, x, y);
        }

        public int getIconWidth() {
            return 32;
        }

        public int getIconHeight() {
            return 12;
        }
    }

    private static class SwatchOf implements Icon {
        private final Color fill;

        SwatchOf(Color fill) {
            this.fill = fill;
        }

        public void paintIcon(java.awt.Component c, Graphics g, int x, int y) {
            // A null fill draws only the gray outline, an empty swatch; the outline is inset by
            // one so it stays inside the 32x12 box.
            if (fill != null) {
                g.setColor(fill);
                g.fillRect(x, y, getIconWidth(), getIconHeight());
            }
            g.setColor(Color.gray);
            g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
        }

        public int getIconWidth() {
            return 32;
        }

        public int getIconHeight() {
            return 12;
        }
    }
}
