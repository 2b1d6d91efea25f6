package app.diagramtype;

import java.awt.Component;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import app.archive.ArchiveSupport;
import app.archive.IconLabel;

/**
 * Asks for one of the given diagram types: a list showing each type that has a display name by
 * it and its icon, OK and Cancel.
 */
public final class DiagramTypeChooser {
    private DiagramTypeChooser() {
    }

    /**
     * @param sorted list the types by display name rather than in the given order
     * @param selected the type selected at first, or null for the first one
     * @return the choice, or null when cancelled or no type is given
     */
    public static DiagramTypeChoice choose(String[] types, boolean sorted, String selected, String title,
            Component parent) {
        if (types == null || types.length == 0) {
            return null;
        }
        IconLabel[] labels = new IconLabel[types.length];
        for (int i = 0; i < types.length; i++) {
            labels[i] = ArchiveSupport.createTypeIcon(types[i]);
        }
        // a type with no display name is none the user picks (a start page, a home view ...)
        java.util.List<Integer> named = new java.util.ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            if (labels[i].getText() != null) {
                named.add(i);
            }
        }
        Integer[] order = named.toArray(new Integer[0]);
        if (order.length == 0) {
            return null;
        }
        if (sorted) {
            Arrays.sort(order, (a, b) -> String.valueOf(labels[a].getText()).compareToIgnoreCase(String.valueOf(labels[b].getText())));
        }
        JList<Integer> list = new JList<>(order);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setVisibleRowCount(Math.min(12, order.length));
        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean isSelected,
                    boolean focus) {
                super.getListCellRendererComponent(l, value, index, isSelected, focus);
                IconLabel label = labels[(Integer) value];
                setText(label.getText());
                setIcon(label.getIcon());
                return this;
            }
        });
        int first = selected == null ? -1 : Arrays.asList(types).indexOf(selected);
        list.setSelectedValue(first < 0 ? order[0] : Integer.valueOf(first), true);
        Window owner = parent == null ? null : SwingUtilities.getWindowAncestor(parent);
        int answer = JOptionPane.showConfirmDialog(owner != null ? owner : parent, new JScrollPane(list), title,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        Integer chosen = list.getSelectedValue();
        return answer == JOptionPane.OK_OPTION && chosen != null ? new DiagramTypeChoice(types[chosen]) : null;
    }
}
