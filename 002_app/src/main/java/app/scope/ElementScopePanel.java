/*
 * Fills a multi-select list with every ColorizedProxy element of the project's model repository
 * and preselects the ones the grid is scoped to now. OK then writes the chosen ids back to the
 * grid. buildContentPanel must run before okPerformed, since the list is filled only there.
 */
package app.scope;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import app.diagram.GridContract;
import app.dialog.AbstractDialog;
import app.filter.GridPanel;
import app.filter.ScopeOption;
import app.filter.SelectionScope;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ColorizedProxy;
import app.workitem.transit.ModelRepository;

/**
 * The glossary labels a grid is scoped to, chosen in the list of the project's labels; OK stores
 * their ids as the grid's scope (scope 5, chosen labels) and shows the grid's rows for them.
 */
class ElementScopePanel extends AbstractDialog {

    final GridPanel owner;
    final DefaultListModel labels = new DefaultListModel();
    final JList list = new JList(labels);

    ElementScopePanel(GridPanel owner) {
        super(null, null, DEFAULT_OPTIONS, new Object[0]);
        this.owner = owner;
    }

    @Override
    protected Component buildContentPanel() {
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        list.setCellRenderer(new app.checktree.DiagramSelector.NameRenderer());
        ModelRepository repository = owner.getProject().getProjectModel();
        // The grid's stored scope values are resolved against the repository, so the list opens
        // with the current labels selected.
        List<ColorizedProxy> chosen = List.of(GridDiagramUtil.resolveClassifiers(owner.getScopeValues(), repository));
        // Every other kind of element is skipped, and labels keep the repository's iteration
        // order.
        for (Iterator it = repository.elementIterator(); it.hasNext();) {
            Object element = it.next();
            if (element instanceof ColorizedProxy) {
                labels.addElement(element);
                if (chosen.contains(element)) {
                    // The label just added sits at size - 1, for example index 2 for the third
                    // one. A one-row interval adds to the selection instead of replacing it.
                    list.addSelectionInterval(labels.size() - 1, labels.size() - 1);
                }
            }
        }
        // When the grid is read-only, the list is disabled and okPerformed changes nothing.
        list.setEnabled(owner.isEditable());
        return new JScrollPane(list);
    }

    @Override
    protected void okPerformed() {
        super.okPerformed();
        List<ColorizedProxy> chosen = new ArrayList<ColorizedProxy>();
        for (Object label : list.getSelectedValuesList()) {
            chosen.add((ColorizedProxy) label);
        }
        // An empty selection leaves the grid's scope as it was, and the dialog still closes.
        if (!chosen.isEmpty() && owner.isEditable()) {
            String[] ids = new String[chosen.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = chosen.get(i).getId();
            }
            GridContract grid = owner.getGrid();
            grid.setRowCount(5);
            grid.setScopeValues(ids);
            // The grid stores the ids, while the combo option carries the label objects
            // themselves.
            owner.getScopeComboBox().setSelectedItem(new ScopeOption(SelectionScope.SelectedLabels, chosen.toArray()));
            // This runs after the grid's values are set, so the rows shown follow the new scope.
            owner.refresh();
            owner.updateActions();
        }
        closeDialog();
    }
}
