package app.selnotra;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import app.project.Project;

/** A process map is fetched from the team server only for a project that is online. */
class ProcessMapFetchTest {

    @Test
    void anOfflineProjectFetchesNoProcessMap() {
        Project project = new Project();
        assertNull(SelnoTra.fetchDto(7, project, null));
        assertFalse(project.isOnline());
    }
}
