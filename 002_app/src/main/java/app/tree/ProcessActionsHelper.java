package app.tree;

import java.awt.Component;

import app.i18n.Messages;
import app.workitem.transit.ConnectorRef;

/** Shows a lane of a process, as a tree in a dialog: its process steps and their detail steps. */
public class ProcessActionsHelper {

    public static void showLane(Component parent, ConnectorRef lane) {
        ProcessInspector.show(parent, Messages.get("Lane"), ProcessInspector.laneNode(lane));
    }
}
