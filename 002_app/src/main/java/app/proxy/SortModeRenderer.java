package app.proxy;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import app.i18n.Messages;

/**
 * Names a chart's sort modes in its sort combo: 0 by name, 1 by model type and then name, 2 by
 * model type alone (keeping the order within a type).
 */
public class SortModeRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        String text;
        int mode = value instanceof Integer ? (Integer) value : 0;
        switch (mode) {
        case 1:
            text = Messages.get("Type, Name");
            break;
        case 2:
            text = Messages.get("Type");
            break;
        default:
            text = Messages.get("Name");
            break;
        }
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}
