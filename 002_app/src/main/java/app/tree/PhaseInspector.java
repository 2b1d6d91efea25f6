package app.tree;

import java.awt.Component;

import app.i18n.Messages;
import app.workitem.transit.EAPhaseModel;

/** Shows what a phase of a process holds, as a tree in a dialog: its lanes and their steps. */
public class PhaseInspector {

    public static void open(Component parent, EAPhaseModel phase) {
        ProcessInspector.show(parent, Messages.get("Phase"), ProcessInspector.phaseNode(phase));
    }
}
