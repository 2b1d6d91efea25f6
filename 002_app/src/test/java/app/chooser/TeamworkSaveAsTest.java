package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.preferences.DiagramPreferences;
import app.project.Project;
import app.startup.Workbench;

/**
 * Save as of a project of the team-work workspace to a local file asks whether its user stories go
 * along (TeamworkSaveListener answers the project's SaveAsFromTeamworkToLocal): kept, the copy works
 * on its own user-story database, named after it; dropped, the copy has none.
 */
class TeamworkSaveAsTest {

    @TempDir
    Path dir;

    private final boolean legacyOnline = DiagramPreferences.LEGACY_ONLINE;

    private File team;

    @AfterEach
    void close() throws Exception {
        DiagramPreferences.LEGACY_ONLINE = legacyOnline;
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
        File[] written = team == null ? null : team.getParentFile().listFiles((d, name) -> name.startsWith("TeamworkSaveAsTest"));
        for (File f : written == null ? new File[0] : written) {
            f.delete();
        }
    }

    @Test
    void theUserStoriesOfATeamworkProjectGoAlongWithItsLocalCopyAsTheUserSays() throws Exception {
        DiagramPreferences.LEGACY_ONLINE = true;
        ProjectContext context = onEdt(() -> Workbench.start(new String[0]));
        team = new File(context.getWorkspace().getDirectory(), "TeamworkSaveAsTest.vpp");
        // a clean checkout has no test workspace yet (target/workspace)
        team.getParentFile().mkdirs();
        assertTrue(onEdt(() -> context.saveProjectAs(team)));
        // a file of a workbench before the user-story versions, opened: its stories are kept in a
        // database beside it, which Teamwork > UeXceler opens
        app.storage.OlderProjectFile.writtenBeforeVersions(team);
        assertTrue(onEdt(() -> context.openProject(team)));
        Project project = context.getProject();
        onEdt(() -> {
            Components.find(context.getMainWindow().getJMenuBar().getMenu(3).getPopupMenu(), JMenuItem.class, "UeXceler").doClick();
            return null;
        });

        File keep = dir.resolve("keep.vpp").toFile();
        assertTrue(saveAnswering(context, keep, JOptionPane.YES_OPTION));
        assertNotNull(project.getUxProject());
        assertEquals(new File(dir.toFile(), "keep.vux"), project.getUxProject().getFile());
        assertEquals("keep", project.getUxProject().getInfo().getName());

        onEdt(() -> context.saveProjectAs(team));
        assertTrue(saveAnswering(context, dir.resolve("drop.vpp").toFile(), JOptionPane.NO_OPTION));
        assertFalse(new File(dir.toFile(), "drop.vux").exists());
    }

    /** Project > Save as... to the file (chosen in the file dialog), the question answered. */
    private static boolean saveAnswering(ProjectContext context, File file, int answer) throws Exception {
        Timer answering = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                JFileChooser chooser = w instanceof JDialog && w.isShowing() ? Components.find((JDialog) w, JFileChooser.class) : null;
                JOptionPane question = w instanceof JDialog && w.isShowing() ? Components.find((JDialog) w, JOptionPane.class) : null;
                if (chooser != null) {
                    chooser.setSelectedFile(file);
                    chooser.approveSelection();
                } else if (question != null) {
                    question.setValue(answer);
                    ((Timer) e.getSource()).stop();
                }
            }
        });
        answering.start();
        try {
            onEdt(() -> {
                Components.find(context.getMainWindow().getJMenuBar().getMenu(0).getPopupMenu(), JMenuItem.class, "Save as...").doClick();
                return null;
            });
            return file.isFile();
        } finally {
            answering.stop();
        }
    }
}
