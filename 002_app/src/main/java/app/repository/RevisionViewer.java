package app.repository;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

import app.i18n.Translator;
import app.projectfiles.ProjectItem;
import app.selection.RevisionInfo;

/**
 * Shows the revisions of a repository file at a place of the screen; the revision picked is
 * fetched into the diagram file the viewer shows.
 */
public class RevisionViewer {

    private final ProjectService client;

    RevisionViewer(ProjectService client) {
        this.client = client;
    }

    /**
     * Lists the item's revisions (the one of the number selected first; 0 for the latest) in a
     * dialog at x, y over the source; the one picked is copied to the diagram file. The listeners
     * (may be null) hear of the revision fetched and of the viewer closing.
     */
    public void show(Component source, ProjectItem item, File diagramFile, long revision, int x, int y,
            Runnable fetched, Runnable closed) {
        RevisionInfo[] revisions = client.getRevisions(item, null).getResult();
        if (revisions == null) {
            return;
        }
        RevisionInfo initial = revisions[revisions.length - 1];
        for (RevisionInfo info : revisions) {
            if (info.getRevision() == revision) {
                initial = info;
            }
        }
        JOptionPane pane = new JOptionPane(Translator.getInstance().translate("Revision"), JOptionPane.QUESTION_MESSAGE,
                JOptionPane.OK_CANCEL_OPTION);
        pane.setWantsInput(true);
        pane.setSelectionValues(revisions);
        pane.setInitialSelectionValue(initial);
        javax.swing.JDialog dialog = pane.createDialog(source, item.getName());
        dialog.setLocation(x, y);
        dialog.setVisible(true);
        dialog.dispose();
        Object chosen = pane.getInputValue();
        if (chosen instanceof RevisionInfo
                && client.downloadRevision(item.getObjectId(), ((RevisionInfo) chosen).getRevision(), diagramFile) && fetched != null) {
            fetched.run();
        }
        if (closed != null) {
            closed.run();
        }
    }
}
