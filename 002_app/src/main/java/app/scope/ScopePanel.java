/*
 * Lists every diagram of the project's diagram set for multiple selection and preselects the ones
 * resolved from the grid's scope values. On OK, applyDiagrams runs only for an editable grid. It
 * stores the chosen diagrams' names in the grid, sets the combo to a SelectedDiagrams option, then
 * refreshes the grid and updates its actions. buildContentPanel fills the list and must come
 * first.
 */
package app.scope;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import app.diagram.Diagram;
import app.diagram.GridContract;
import app.dialog.AbstractDialog;
import app.filter.GridPanel;
import app.filter.ScopeOption;
import app.filter.SelectionScope;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ModelRepository;

/**
 * The diagrams a grid is scoped to, as its scope combo's Diagrams... asks (chosen in the list of
 * the project's diagrams; their names stored, scope 3). OK shows the grid's rows for them.
 */
class ScopePanel extends AbstractDialog {

    final GridPanel owner;
    final DefaultListModel diagrams = new DefaultListModel();
    final JList list = new JList(diagrams);

    ScopePanel(GridPanel owner) {
        super(null, null, DEFAULT_OPTIONS, new Object[0]);
        this.owner = owner;
    }

    @Override
    protected Component buildContentPanel() {
        ModelRepository repository = owner.getProject().getProjectModel();
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        list.setCellRenderer(new app.checktree.DiagramSelector.NameRenderer());
        // The grid's stored names are resolved back to diagrams so they can be preselected.
        List<Diagram> chosen = List.of(GridDiagramUtil.resolveDiagrams(owner.getScopeValues(), repository));
        for (Diagram d : owner.getProject().getDiagramSet().getDiagrams()) {
            diagrams.addElement(d);
            if (chosen.contains(d)) {
                // The diagram just added is at index size - 1. Adding an interval keeps earlier
                // selections.
                list.addSelectionInterval(diagrams.size() - 1, diagrams.size() - 1);
            }
        }
        // A disabled list shows the scope without letting it be changed.
        list.setEnabled(owner.isEditable());
        return new JScrollPane(list);
    }

    @Override
    protected void okPerformed() {
        super.okPerformed();
        // On a read-only grid, OK only closes.
        if (owner.isEditable()) {
            applyDiagrams();
        }
        closeDialog();
    }

    private void applyDiagrams() {
        List<Diagram> chosen = new ArrayList<Diagram>();
        for (Object d : list.getSelectedValuesList()) {
            chosen.add((Diagram) d);
        }
        // With nothing selected, the previous scope stays.
        if (chosen.isEmpty()) {
            return;
        }
        String[] names = new String[chosen.size()];
        for (int i = 0; i < names.length; i++) {
            // Names are stored rather than the diagrams, and they are resolved again by name when
            // the dialog next opens.
            names[i] = chosen.get(i).getName();
        }
        GridContract grid = owner.getGrid();
        grid.setRowCount(3);
        grid.setScopeValues(names);
        // The combo option holds the Diagram objects, in the list's order.
        owner.getScopeComboBox().setSelectedItem(new ScopeOption(SelectionScope.SelectedDiagrams, chosen.toArray()));
        owner.refresh();
        owner.updateActions();
    }
}
