/*
 * Opens a two-option layout menu for the process map node selected in the panel's tree, placed
 * under the panel's layout button. Each option's radio state shows whether it matches the node's
 * expanded flag, and each gets a listener that switches the node to that layout.
 */
package app.processtree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.tree.TreePath;

import app.icon.RectIcon;
import app.i18n.Messages;
import app.lantevo.ProcessNode;

class PhasePopupListener implements ActionListener {
    final ModelTreePanel treePanel;

    PhasePopupListener(ModelTreePanel treePanel) {
        this.treePanel = treePanel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        ProcessNode processNode = null;
        TreePath treePath = this.treePanel.tree.getSelectionPath();

        // Only the first selected path counts; when it does not end in a ProcessNode, no menu
        // appears.
        if ((treePath != null) && ((treePath.getLastPathComponent() instanceof ProcessNode)))
            processNode = (ProcessNode) treePath.getLastPathComponent();

        if (processNode != null) {
            ProcessNode actionNode = processNode;
            JPopupMenu optionsPopup = new JPopupMenu();

            // Selected while the node shows columns first; its listener sets the flag to true.
            final JRadioButtonMenuItem setPhaseLayoutOption = new JRadioButtonMenuItem(Messages.getMessage("Phase to Group Layout"), RectIcon.createBackArrowIcon(18), actionNode.isExpanded());
            optionsPopup.add(setPhaseLayoutOption);
            setPhaseLayoutOption.addActionListener(new SetPhaseLayoutListener(this, actionNode));

            final JRadioButtonMenuItem setGroupLayoutOption = new JRadioButtonMenuItem(Messages.getMessage("Group to Phase Layout"), RectIcon.createUpArrowIcon(18), !actionNode.isExpanded());
            optionsPopup.add(setGroupLayoutOption);
            setGroupLayoutOption.addActionListener(new SetGroupLayoutListener(this, actionNode));

            // Anchored at the button's left edge at a height equal to the button's, so the menu
            // opens just below it.
            optionsPopup.show(this.treePanel.layoutButton, 0, this.treePanel.layoutButton.getHeight());
        }
    }
}
