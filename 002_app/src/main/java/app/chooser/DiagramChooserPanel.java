/*
 * Builds a scrolling, multi-select list of diagram names from the items the filter accepts. It
 * keeps the accepted diagrams in a list that stays index-aligned with the rows, so that selected
 * row indices can be mapped back to the diagrams. It also reports where the panel sits and its
 * size, so the chooser can open there.
 */
package app.chooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import app.chooserdialog.ChooserOrigin;
import app.diagram.Diagram;
import app.dialog.DialogBase;

/** Lists the diagrams the filter lets through (null lets all), by name, for the user to choose some. */
class DiagramChooserPanel extends DialogBase {

    /**
     * Row i of the list always shows diagrams.get(i); nothing reorders either one after
     * construction.
     */
    private final List<Diagram> diagrams = new ArrayList<>();

    private final JList<String> list;

    DiagramChooserPanel(Predicate<Diagram> filter, Diagram[] items) {
        setLayout(new BorderLayout());
        // A null array gives an empty list rather than failing.
        for (Diagram diagram : items == null ? new Diagram[0] : items) {
            if (filter == null || filter.test(diagram)) {
                diagrams.add(diagram);
            }
        }
        // Only names are shown, so two diagrams with the same name are told apart only by their
        // row.
        list = new JList<>(diagrams.stream().map(Diagram::getName).toArray(String[]::new));
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        add(new JScrollPane(list), BorderLayout.CENTER);
        setPreferredSize(new Dimension(320, 360));
    }

    ListSelectionModel getSelectionModel() {
        return list.getSelectionModel();
    }

    /** Where the chooser opens: its place and size now. */
    ChooserOrigin getOrigin() {
        // Screen coordinates are available only while the panel is showing; otherwise the location
        // relative to its parent is used.
        Point location = isShowing() ? getLocationOnScreen() : getLocation();
        return new ChooserOrigin(location, getPreferredSize());
    }

    void setTitle(String title) {
        setDialogTitle(title);
    }

    Diagram[] getSelectedDiagrams() {
        int[] chosen = list.getSelectedIndices();
        Diagram[] selected = new Diagram[chosen.length];
        // For example, selected rows {0, 2} give the first and third accepted diagrams, in that
        // order.
        for (int i = 0; i < chosen.length; i++) {
            selected[i] = diagrams.get(chosen[i]);
        }
        return selected;
    }
}
