/*
 * Shows a CheckableTree of the repository limited to models and packages, and checks and selects
 * the packages named in the host's scope. OK passes the tree's selected items to the host, with no
 * editability check and no change to any grid here. The tree exists only after buildContentPanel
 * has run, so getChosen and okPerformed depend on that order.
 */
package app.scope;

import java.awt.Component;

import javax.swing.JScrollPane;

import app.checktree.CheckableTree;
import app.dialog.AbstractDialog;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRepository;

/**
 * The model packages a grid is scoped to, checked in a tree of the project's models and
 * packages; OK hands the checked ones to the host.
 */
class FeatureScopePanel extends AbstractDialog {

    /**
     * The tree shows elements of these types only.
     */
    private static final String[] PACKAGE_TYPES = new String[] { "Model", "Package" };

    final ScopeHost host;
    private CheckableTree tree;

    FeatureScopePanel(ScopeHost host) {
        super(null, null, DEFAULT_OPTIONS, new Object[0]);
        this.host = host;
    }

    @Override
    protected Component buildContentPanel() {
        ModelRepository repository = host.getRepository().getProjectModel();
        tree = new CheckableTree(repository, null, PACKAGE_TYPES, false, false, false);
        ModelElement2[] packages = GridDiagramUtil.resolveModelElements(host.getScopeNames(), repository);
        // The tree works with MetaModelProxy objects, so each resolved package is converted,
        // keeping its order.
        MetaModelProxy[] checked = new MetaModelProxy[packages.length];
        for (int i = 0; i < packages.length; i++) {
            checked[i] = packages[i].getMetaModelProxy();
        }
        tree.setCheckedItems(checked);
        tree.selectItems(checked, true);
        return new JScrollPane(tree.getTree());
    }

    /** The checked packages. */
    MetaModelProxy[] getChosen() {
        return tree.getSelectedItems();
    }

    @Override
    protected void okPerformed() {
        super.okPerformed();
        host.selectElements(getChosen());
        closeDialog();
    }
}
