package app.project;

import java.util.ArrayList;
import java.util.List;

/** The commands run on a project, in order; a new or reloaded project clears them. */
public class ProjectBrowserModel {
    private final List<Object> commands = new ArrayList<>();

    public void add(Object command) {
        commands.add(command);
    }

    public int size() {
        return commands.size();
    }

    public void clear() {
        commands.clear();
    }
}
