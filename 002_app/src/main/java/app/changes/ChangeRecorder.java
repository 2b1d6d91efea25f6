package app.changes;

import java.util.ArrayList;
import java.util.List;

import app.config.EventType;
import app.project.Project;
import app.views.ViewTag;

/** Records the changes of the workbench's views, in order, with the project each was made in. */
public class ChangeRecorder {

    /** One recorded change. */
    public static final class Entry {
        public final EventType type;
        public final ViewTag tag;
        public final Project project;

        Entry(EventType type, ViewTag tag, Project project) {
            this.type = type;
            this.tag = tag;
            this.project = project;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public void record(EventType type, ViewTag tag, Project project) {
        entries.add(new Entry(type, tag, project));
    }

    public List<Entry> getEntries() {
        return new ArrayList<>(entries);
    }
}
