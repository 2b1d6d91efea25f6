/*
 * Replaces the two separator constants with a fresh JSeparator and leaves every other entry to the
 * default list renderer, which shows the entry's toString.
 */
package app.filter;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JSeparator;

/**
 * Draws the grid's scope combo: an entry by its name, the two separator entries as lines.
 */
class ScopeRenderer extends DefaultListCellRenderer {

    final FilterPanelBuilder builder;
    final GridPanel owner;

    ScopeRenderer(FilterPanelBuilder builder, GridPanel owner) {
        this.builder = builder;
        this.owner = owner;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The check is by identity, so only the shared constants become lines; a separately built
        // entry of a separator kind would show its dash text.
        if (value == ScopeOption.SEPARATOR_BEFORE_DIAGRAM || value == ScopeOption.SEPARATOR_BEFORE_LABEL) {
            return new JSeparator();
        }
        return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
}
