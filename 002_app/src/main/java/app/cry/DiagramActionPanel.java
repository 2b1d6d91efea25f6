package app.cry;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;
import javax.swing.UIManager;

import app.diagram.actions.SelectableRow;
import app.view.Selection;

/**
 * An entry row that can be selected: it paints the selection colour behind itself, and takes part
 * in its panel's sorting (by display name) and column widths.
 */
public abstract class DiagramActionPanel extends JPanel implements SelectableRow, Selection {
    private boolean selected;

    protected DiagramActionPanel() {
        setOpaque(false);
        setFocusable(true);
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                repaint();
            }
        });
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        repaint();
    }

    public boolean isSelectedEntry() {
        return selected;
    }

    public String getDisplayName() {
        return getNameText();
    }

    public int getRowWidth() {
        return getToolbarWidth();
    }

    /** The text the row is known by. */
    public abstract String getNameText();

    /** The width of the row's right-hand column. */
    public abstract int getToolbarWidth();

    /** Paints the selection colour over the row when it is selected. */
    protected void paintBackground(Graphics2D g, int width, int height) {
        if (selected) {
            Color c = g.getColor();
            Color sel = UIManager.getColor("List.selectionBackground");
            g.setColor(sel != null ? sel : new Color(184, 207, 229));
            g.fillRect(0, 0, width, height);
            g.setColor(c);
        }
    }
}
