package app.teamwork;

import java.awt.Component;
import java.io.IOException;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import app.box.Dialogs;
import app.files.TeamworkFile;
import app.project.ProjectService;

/**
 * Picks one of the files a project keeps on the team server, from a list of their names.
 */
public final class TeamworkFileChooser {

    private TeamworkFileChooser() {
    }

    /** The file picked; null when the user cancels, picks none, or the server cannot be read. */
    public static TeamworkFile chooseFile(Component parent, ProjectService project) {
        TeamworkFile[] files;
        try {
            files = project.listFiles();
        } catch (IOException e) {
            Dialogs.showError(parent, e.getMessage());
            return null;
        }
        JList<TeamworkFile> list = new JList<>(files);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setVisibleRowCount(10);
        if (files.length > 0) {
            list.setSelectedIndex(0);
        }
        int answer = JOptionPane.showConfirmDialog(parent, new JScrollPane(list), "Attach Teamwork File",
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        return answer == JOptionPane.OK_OPTION ? list.getSelectedValue() : null;
    }
}
