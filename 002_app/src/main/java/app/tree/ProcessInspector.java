/*
 * Builds a tree of names to show in a dialog. open makes the root from the process and adds one
 * node per phase, phaseNode adds one node per lane, and laneNode adds each process step with its
 * detail steps as leaves. PhaseInspector and ProcessActionsHelper reuse phaseNode and laneNode to
 * show a single phase or lane. Every path ends in show, which expands the whole tree and puts it
 * in an information dialog.
 */
package app.tree;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import app.box.Dialogs;
import app.i18n.Messages;
import app.workitem.transit.ActivityList;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.AspectList;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ChildList;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.FormIndex;

/**
 * Shows what a process holds, as a tree in a dialog: its phases, their lanes, the lanes' process
 * steps and their detail steps.
 */
public class ProcessInspector {

    public static void open(Component parent, ArchitectureElement process) {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(process.getName());
        FormIndex phases = process.getPhases(false);
        // A null or empty phase list is skipped, so the dialog still opens and shows only the
        // process name.
        if (phases != null && !phases.isMetaModelElementEmpty()) {
            for (EAPhaseModel phase : phases.getItems()) {
                root.add(phaseNode(phase));
            }
        }
        show(parent, Messages.get("Process"), root);
    }

    static DefaultMutableTreeNode phaseNode(EAPhaseModel phase) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(phase.getName());
        AspectList lanes = phase.getAspects(false);
        if (lanes != null && !lanes.isMetaModelElementEmpty()) {
            for (ConnectorRef lane : lanes.getItems()) {
                node.add(laneNode(lane));
            }
        }
        return node;
    }

    static DefaultMutableTreeNode laneNode(ConnectorRef lane) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(lane.getName());
        ActivityList steps = lane.getActivities(false);
        if (steps != null && !steps.isMetaModelElementEmpty()) {
            for (EAProcessStepModel step : steps.getItems()) {
                DefaultMutableTreeNode stepNode = new DefaultMutableTreeNode(step.getName());
                // The detail list is guarded the same way, so a step without details stays a leaf
                // under its lane.
                ChildList details = step.getDetailStepsCreating(false);
                if (details != null && !details.isMetaModelElementEmpty()) {
                    for (ChildItem detail : details.getItems()) {
                        stepNode.add(new DefaultMutableTreeNode(detail.getName()));
                    }
                }
                node.add(stepNode);
            }
        }
        return node;
    }

    static void show(Component parent, String title, DefaultMutableTreeNode root) {
        JTree tree = new JTree(root);
        // getRowCount grows as each row expands, so the loop also reaches the rows that earlier
        // expansions reveal and opens every level from the top down.
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
        JScrollPane pane = new JScrollPane(tree);
        pane.setPreferredSize(new Dimension(400, 300));
        // The caption joins the given title with the root's name: the title "Lane" and a root
        // named "Review" give "Lane: Review".
        Dialogs.showMessage(parent, pane, title + ": " + root.getUserObject(), JOptionPane.INFORMATION_MESSAGE);
    }
}
