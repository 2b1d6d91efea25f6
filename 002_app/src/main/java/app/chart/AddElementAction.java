package app.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import app.box.Dialogs;
import app.i18n.Messages;
import app.undo.UndoTransaction;

/**
 * The chart popup's Add > (model type): asks for a name and makes a model element of the type in
 * the project; the chart is rebuilt, showing it where its scope holds it.
 */
class AddElementAction implements ActionListener {

    final ChartDiagramPanel host;
    final String typeName;
    final String typeId;

    AddElementAction(ChartDiagramPanel host, String typeName, String typeId) {
        this.host = host;
        this.typeName = typeName;
        this.typeId = typeId;
    }

    public void actionPerformed(ActionEvent e) {
        String name = Dialogs.inputText(SwingUtilities.getRoot(host),
                Messages.format("Please enter {0} name", new String[] { typeName }));
        if (name == null) {
            return;
        }
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin(0);
        try {
            host.getRepository().createElement(typeId, name);
        } finally {
            transaction.commit();
        }
        host.rebuildTable(true, false, SortPolicy.FollowExisting, null, null);
    }
}
