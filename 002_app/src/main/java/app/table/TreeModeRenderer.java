/*
 * Shows each TreeMode constant in a list or combo box by its translated name and hands any other
 * value to the default renderer unchanged.
 */
package app.table;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import app.i18n.Messages;
import app.workitem.transit.TreeMode;

/** Shows a structuring view choice by its name: "Directory" or "Flat". */
public class TreeModeRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The test is by identity, so only the two TreeMode constants are translated; null and any
        // other value are shown as the default renderer shows them.
        Object shown = value == TreeMode.directory ? Messages.get("Directory") : value == TreeMode.flat ? Messages.get("Flat") : value;
        return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
    }
}
