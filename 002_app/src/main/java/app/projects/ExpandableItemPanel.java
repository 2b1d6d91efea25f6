/*
 * Turns the grid tile into a list row: the overridden layout puts the name beside the icon on the
 * left, and the border indents the row by its level; folder rows also get a toggle whose arrow
 * follows the expanded flag.
 */
package app.projects;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/** A row of the list view, indented by its level; a folder's row has a toggle to show its children. */
class ExpandableItemPanel extends BrowserManager {
    private final int level;
    private boolean expanded;
    private JLabel toggleLabel;

    ExpandableItemPanel(ItemModel model, int level) {
        super(model);
        this.level = level;
        // This border replaces the 4-pixel one of BrowserManager; the left inset grows 16 pixels a
        // level, e.g. level 2 gives 36.
        setBorder(BorderFactory.createEmptyBorder(2, 4 + level * 16, 2, 4));
        if (model instanceof FolderModel) {
            // Made after the superclass constructor, so layoutTile cannot use the toggle; rows of
            // projects have none.
            toggleLabel = new JLabel("\u25b6");
            content.add(toggleLabel, BorderLayout.WEST);
        }
    }

    @Override
    protected void layoutTile() {
        content.remove(nameLabel);
        // With the name in the centre as well, BorderLayout lays out only the name there, and the
        // icon label stays a child without a place.
        content.add(nameLabel, BorderLayout.CENTER);
        nameLabel.setHorizontalAlignment(JLabel.LEFT);
        // The height is capped at 28 pixels while the width is unbounded.
        setMaximumSize(new Dimension(Integer.MAX_VALUE, 28));
    }

    public int getLevel() { return level; }
    public boolean isExpanded() { return expanded; }
    public JLabel getToggleLabel() { return toggleLabel; }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // For a row without a toggle only the flag changes.
        if (toggleLabel != null)
            toggleLabel.setText(expanded ? "\u25bc" : "\u25b6");
    }
}
