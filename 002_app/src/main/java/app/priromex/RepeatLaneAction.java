/*
 * Repeats the lane of a connector after a yes/no confirmation. For a server-backed model, it asks
 * the revision service for RevisionAction.REPEAT_LANE with the connector's id and a title.
 * Otherwise it calls ArchiveSupport.archiveOwnedElements locally.
 */
package app.priromex;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.archive.ArchiveSupport;
import app.workitem.transit.ConnectorRef;
import app.box.Dialogs;
import app.i18n.Messages;
import app.revision.RevisionAction;
import app.revision.RevisionServiceLocator;

class RepeatLaneAction implements ActionListener {
    final ConnectorRef connector;
    final SelectedShape diagram;

    RepeatLaneAction(SelectedShape diagram, ConnectorRef connector) {
        this.diagram = diagram;
        this.connector = connector;
    }

    public void actionPerformed(ActionEvent e) {
        // The root component is looked up once and serves as the parent of both the dialog and the
        // revision request.
        Component component = SwingUtilities.getRoot(diagram);
        int i = Dialogs.showConfirmDialog(component, Messages.get("Are you sure you want to repeat current lane?"), Messages.get("Repeat Lane"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Any answer but Yes does nothing.
        if (i == JOptionPane.YES_OPTION)
            if (connector.getModelRepository().getModel().isServerBacked()) {
                RevisionServiceLocator.getInstance().getService().request(component, RevisionAction.REPEAT_LANE, connector.getId(), "Repeat " + buildTitle());
            } else {
                ArchiveSupport.archiveOwnedElements(diagram, connector);
            }
    }

    /**
     * The title is the parent's name, " - ", and the connector's name with newlines removed and
     * then trimmed. Example: parent "Delivery" and name "Build\n lane " give "Delivery - Build
     * lane", sent as "Repeat Delivery - Build lane".
     */
    private String buildTitle() {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(connector.getParent().getName()).append(" - ");
        stringbuffer.append(connector.getName().replaceAll(Pattern.quote("\n"), "").trim());
        return stringbuffer.toString();
    }
}
