/*
 * Builds a modal chooser for a deliverable's drawer. The constructor makes a JTree rooted at a
 * ProjectTreeNode for the process, with a renderer and editor that both take this panel, opens
 * every row and then checks the current drawer through reveal. The radio buttons decide what
 * getSelectedDrawer reports, and choosing No Drawer unchecks every node in selectableNodes. OK and
 * Cancel close the dialog through the primary and secondary listeners.
 */
package ui.tree;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import app.dialog.DialogBase;
import app.i18n.Messages;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.DiagramElement;

/**
 * Chooses a drawer of a process's documentation cabinet: the tree of its cabinets and drawers,
 * where one drawer at a time is checked, or No Drawer. OK closes with result 0, Cancel with 2.
 */
public class TreePanel extends DialogBase {
    /** The drawers' nodes, the only ones that can be checked. */
    final Map<SelectableTreeNodeData, ProjectTreeNode> selectableNodes = new LinkedHashMap<>();
    /** Chosen when a drawer is checked. */
    final JRadioButton selectionButton = new JRadioButton(Messages.get("Drawer"));
    private final JRadioButton noneButton = new JRadioButton(Messages.get("No Drawer"));
    private final JTree tree;

    public TreePanel(ArchitectureElement process, DiagramElement current) {
        setLayout(new BorderLayout(0, 6));
        setDialogTitle(Messages.get("Select Drawer"));
        setDialogSize(360, 420);
        ProjectTreeNode root = new ProjectTreeNode(this, process);
        tree = new JTree(new DefaultTreeModel(root));
        tree.setCellRenderer(new RendererVisibilityController(this));
        tree.setCellEditor(new EditorVisibilityController(this));
        // The tree must be editable or the cell editor set above is never used.
        tree.setEditable(true);
        // getRowCount grows as rows open, so the loop also reaches rows shown by earlier
        // expansions and ends with the whole tree open.
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
        // The group keeps exactly one of No Drawer and Drawer chosen at a time.
        ButtonGroup group = new ButtonGroup();
        group.add(noneButton);
        group.add(selectionButton);
        noneButton.addActionListener(e -> clearDrawers());
        JPanel choice = new JPanel(new FlowLayout(FlowLayout.LEFT));
        choice.add(noneButton);
        choice.add(selectionButton);
        add(choice, BorderLayout.NORTH);
        add(new JScrollPane(tree), BorderLayout.CENTER);
        JButton ok = new JButton(Messages.get("OK"));
        ok.addActionListener(new PrimaryActionListener(this));
        JButton cancel = new JButton(Messages.get("Cancel"));
        cancel.addActionListener(new SecondaryActionListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        add(buttons, BorderLayout.SOUTH);
        setDefaultButton(ok);
        setCancelButton(cancel);
        // No Drawer starts chosen, and reveal only checks and scrolls to a node without touching
        // the radio buttons.
        noneButton.setSelected(true);
        reveal(current);
    }

    /** Checks and shows the drawer's node, where the tree has it. */
    void reveal(DiagramElement drawer) {
        // Nodes are matched by identity, and the loop does not stop at a match: every node for the
        // same element is checked, and the last one found ends up selected and scrolled to.
        for (Map.Entry<SelectableTreeNodeData, ProjectTreeNode> entry : selectableNodes.entrySet()) {
            if (entry.getKey().getElement() == drawer) {
                entry.getKey().setSelected(true);
                TreePath path = new TreePath(entry.getValue().getPath());
                tree.setSelectionPath(path);
                tree.scrollPathToVisible(path);
            }
        }
    }

    private void clearDrawers() {
        for (SelectableTreeNodeData node : selectableNodes.keySet()) {
            node.setSelected(false);
        }
        // Repaints so the renderer draws the unchecked nodes again.
        tree.repaint();
    }

    /** The checked drawer; null for No Drawer. */
    public DiagramElement getSelectedDrawer() {
        // With No Drawer chosen the result is null even where a node is still checked.
        if (!selectionButton.isSelected()) {
            return null;
        }
        // LinkedHashMap keeps insertion order, so where several nodes are checked the first one
        // inserted is returned.
        for (SelectableTreeNodeData node : selectableNodes.keySet()) {
            if (node.isSelected()) {
                return (DiagramElement) node.getElement();
            }
        }
        // Drawer chosen with no node checked also gives null.
        return null;
    }

    void onPrimaryAction() {
        close(OK);
    }

    void onSecondaryAction() {
        close(CANCEL);
    }
}
