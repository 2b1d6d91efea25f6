/*
 * Check-box node data that accepts selection changes only for DiagramElement nodes. When one
 * becomes selected, it switches on the panel's selection button and clears every other registered
 * node in the panel's map.
 */
package ui.tree;

import javax.swing.Icon;

import app.checktree.CheckBoxNodeData;
import app.workitem.transit.DiagramElement;

class SelectableTreeNodeData extends CheckBoxNodeData {
    final TreePanel panel;

    public SelectableTreeNodeData(TreePanel panel, String objectName, Icon icon, Object userObject) {

        super(objectName, icon, userObject);
        this.panel = panel;
    }

    @Override
    public void setSelected(boolean selected) {

        // For any other element the call is ignored, so non-diagram nodes keep their state.
        if (getElement() instanceof DiagramElement) {
            super.setSelected(selected);
            SelectableTreeNodeData treeNodeData;
            if (selected) {
                // Only a single diagram element may be selected at a time.
                panel.selectionButton.setSelected(true);
                for (SelectableTreeNodeData node : panel.selectableNodes.keySet()) {
                    treeNodeData = node;
                    if (treeNodeData == this) {
                        continue;
                    }
                    if (treeNodeData.isSelected()) {
                        // This recursive call takes the selected == false path, so it only clears
                        // that node and does not start the loop again.
                        treeNodeData.setSelected(false);
                    }
                }
            }
        }
    }
}
