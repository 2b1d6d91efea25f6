/*
 * Tree selection model whose setSelectionPath leaves the selection alone when the path is already
 * selected.
 */
package app.processtree;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

class NoDuplicateSelectionModel extends DefaultTreeSelectionModel {
    final ModelTreePanel owner;

    NoDuplicateSelectionModel(ModelTreePanel owner) {
        this.owner = owner;
    }

    @Override
    public void setSelectionPath(TreePath path) {
        // Otherwise the base class would shrink a multi-selection to this one path; the unchecked
        // variant still does.
        if (!isPathSelected(path))
            super.setSelectionPath(path);
    }

    public void setSelectionPathUnchecked(TreePath path) {
        super.setSelectionPath(path);
    }
}
