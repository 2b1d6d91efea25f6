package app.picker;

import java.awt.Component;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import app.i18n.Messages;
import app.project.Project;
import app.revision.Revision;
import app.revision.RevisionService;
import app.revision.RevisionServiceLocator;

/**
 * Lets the user pick one of a team project's revisions from a list (newest first): those up to the
 * given one, the project's current revision only when asked for.
 */
public final class RevisionPicker {

    private RevisionPicker() {
    }

    /**
     * The number of the revision picked, or null when the user cancels or the project has no
     * revision to pick.
     *
     * @param branch the line of revisions to list; null for the project's own
     */
    public static Integer pickRevision(Component owner, Project project, String projectId, String branch,
            boolean includeCurrent, int maxRevision) {
        Revision[] revisions = choices(projectId, includeCurrent, maxRevision);
        if (revisions.length == 0) {
            return null;
        }
        DefaultListModel<String> model = new DefaultListModel<>();
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        for (Revision revision : revisions) {
            String comment = revision.getComment() == null ? "" : revision.getComment();
            model.addElement(Messages.format("Rev. {0}", new String[] {String.valueOf(revision.getNumber())})
                    + "  " + format.format(new Date(revision.getDate())) + "  " + comment);
        }
        JList<String> list = new JList<>(model);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setSelectedIndex(0);
        list.setVisibleRowCount(12);
        int answer = JOptionPane.showConfirmDialog(owner, new JScrollPane(list), Messages.get("Select Revision..."),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (answer != JOptionPane.OK_OPTION || list.getSelectedIndex() < 0) {
            return null;
        }
        return revisions[list.getSelectedIndex()].getNumber();
    }

    /** The project's revisions that may be picked, newest first. */
    static Revision[] choices(String projectId, boolean includeCurrent, int maxRevision) {
        RevisionService service = RevisionServiceLocator.getInstance().getService();
        Revision[] all = service == null ? null : service.getRevisions(projectId);
        int current = service == null ? -1 : service.getCurrentRevision(projectId);
        List<Revision> picked = new ArrayList<>();
        if (all != null) {
            for (int i = all.length - 1; i >= 0; i--) {
                int number = all[i].getNumber();
                if (number <= maxRevision && (includeCurrent || number != current)) {
                    picked.add(all[i]);
                }
            }
        }
        return picked.toArray(new Revision[0]);
    }
}
