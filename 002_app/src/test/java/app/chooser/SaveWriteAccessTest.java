package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

import app.lock.ProjectLock;
import app.revision.RevisionServiceLocator;
import app.startup.Workbench;
import app.sync.login.TeamServerFixture;

/**
 * Project > Save of a project of the team-work workspace, signed in to the team server, takes the
 * user's hold on the project first (ProjectSaveHandler); a project kept elsewhere is saved as it is.
 */
class SaveWriteAccessTest extends TeamServerFixture {

    @Test
    void savingAWorkspaceProjectTakesTheUsersHoldOnIt() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        assertTrue(RevisionServiceLocator.getInstance().getSession().signIn(base));
        // a project of the team server's (its team-work name)
        context.getProject().getConfigHolder().setName("Shop");
        String id = context.getProject().getProjectId();

        onEdt(() -> context.saveProjectAs(dir.resolve("Elsewhere.vpp").toFile()));
        click("Save");
        assertNull(lock(id), "a project outside the workspace takes no hold");

        File file = new File(context.getWorkspace().getDirectory(), "SaveWriteAccessTest.vpp");
        try {
            onEdt(() -> context.saveProjectAs(file));
            click("Save");
            assertNotNull(lock(id), "the user holds the workspace's project");
            assertTrue(file.length() > 0);
        } finally {
            File[] written = file.getParentFile().listFiles((d, name) -> name.startsWith("SaveWriteAccessTest"));
            for (File f : written == null ? new File[0] : written) {
                f.delete();
            }
        }
    }

    private ProjectLock lock(String id) {
        return context.getServer().getLock(new app.repo.ProjectEntry(id, new app.remote.ProjectRoot()), false);
    }
}
