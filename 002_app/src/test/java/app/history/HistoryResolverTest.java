package app.history;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.project.NameSpec;
import app.project.Project;

/** The project's file history as the resolver passes it on to the store (Project.flushHistory). */
class HistoryResolverTest {

    @Test
    void aProjectKeepingItsFilesHasRepeatedEntriesDroppedAndOthersKeptAsTheyAre(@TempDir Path dir) {
        Project project = new Project();
        NameSpec update = new NameSpec('a', 'U', "e1", null);
        NameSpec[] history = {update, new NameSpec('a', 'U', "e1", null), new NameSpec('b', 'A', "d1/s1", null),
            new NameSpec('a', 'M', "e1", "p1")};
        // a project of its file only keeps no file history: the entries stay as they are
        assertSame(history, new HistoryResolver(project).resolveAll(history));

        project.getConfigHolder().setLocation(dir.toString());
        HistoryResolver resolver = new HistoryResolver(project);
        assertArrayEquals(new NameSpec[] {update, history[2], history[3]}, resolver.resolveAll(history));
        // one entry alone: the base resolver leaves it as it was
        assertEquals(update, resolver.resolve(new NameSpec('a', 'U', "e1", null)));
    }
}
