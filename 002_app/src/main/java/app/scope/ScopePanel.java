package app.scope;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import app.checktree.CheckableTree;
import app.diagram.Diagram;
import app.diagram.GridContract;
import app.dialog.AbstractDialog;
import app.filter.GridPanel;
import app.filter.ScopeOption;
import app.filter.SelectionScope;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * What a grid is scoped to, as its scope combo asks: the model packages (checked in a tree of the
 * project's models and packages, scope 1) or the diagrams (chosen in the list of the project's
 * diagrams; their names stored, scope 3). OK shows the grid's rows for them.
 */
class ScopePanel extends AbstractDialog {

    private static final String[] PACKAGE_TYPES = new String[] { "Model", "Package" };

    final GridPanel owner;
    final DefaultListModel diagrams = new DefaultListModel();
    final JList list = new JList(diagrams);
    CheckableTree packages;

    ScopePanel(GridPanel owner) {
        super(null, null, DEFAULT_OPTIONS, new Object[0]);
        this.owner = owner;
    }

    @Override
    protected Component buildContentPanel() {
        ModelRepository repository = owner.getProject().getProjectModel();
        Object asked = owner.getScopeComboBox().getSelectedItem();
        if (asked instanceof ScopeOption && ((ScopeOption) asked).kind == SelectionScope.ToSelectModelPackages) {
            packages = new CheckableTree(repository, null, PACKAGE_TYPES, false, false, false);
            packages.setTreeEditable(owner.isEditable());
            ModelElement2[] chosen = GridDiagramUtil.resolveModelElements(owner.getScopeValues(), repository);
            MetaModelProxy[] checked = new MetaModelProxy[chosen.length];
            for (int i = 0; i < chosen.length; i++) {
                checked[i] = chosen[i].getMetaModelProxy();
            }
            packages.setCheckedItems(checked);
            packages.selectItems(checked, true);
            return new JScrollPane(packages.getTree());
        }
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        list.setCellRenderer(new app.checktree.DiagramSelector.NameRenderer());
        List<Diagram> chosen = List.of(GridDiagramUtil.resolveDiagrams(owner.getScopeValues(), repository));
        for (Diagram d : owner.getProject().getDiagramSet().getDiagrams()) {
            diagrams.addElement(d);
            if (chosen.contains(d)) {
                list.addSelectionInterval(diagrams.size() - 1, diagrams.size() - 1);
            }
        }
        list.setEnabled(owner.isEditable());
        return new JScrollPane(list);
    }

    @Override
    protected void okPerformed() {
        super.okPerformed();
        if (owner.isEditable()) {
            if (packages != null) {
                MetaModelProxy[] checked = packages.getSelectedItems();
                if (checked.length > 0) {
                    owner.selectElements(checked);
                }
            } else {
                applyDiagrams();
            }
        }
        closeDialog();
    }

    private void applyDiagrams() {
        List<Diagram> chosen = new ArrayList<Diagram>();
        for (Object d : list.getSelectedValuesList()) {
            chosen.add((Diagram) d);
        }
        if (chosen.isEmpty()) {
            return;
        }
        String[] names = new String[chosen.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = chosen.get(i).getName();
        }
        GridContract grid = owner.getGrid();
        grid.setRowCount(3);
        grid.setScopeValues(names);
        owner.getScopeComboBox().setSelectedItem(new ScopeOption(SelectionScope.SelectedDiagrams, chosen.toArray()));
        owner.refresh();
        owner.updateActions();
    }
}
