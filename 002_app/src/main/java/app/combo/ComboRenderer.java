/*
 * List cell renderer that shows ComboItem values by their own label and icon.
 */
package app.combo;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

import app.list.ComboItem;

/** Shows a list's ComboItems by their label and icon. */
public class ComboRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Any other value keeps the default rendering, which shows its toString text and sets no
        // icon of its own.
        if (value instanceof ComboItem) {
            label.setText(((ComboItem) value).getLabel());
            label.setIcon(((ComboItem) value).getIcon());
        }
        return label;
    }
}
