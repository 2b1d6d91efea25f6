package app.project;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The names of the project's ID tables, the tables and sequences that ID generators take their
 * keys out of beside the model's own: a name typed as a generator's key joins them.
 */
public class IdTableList {

    private final Project project;
    private final List<String> names = new ArrayList<>();

    IdTableList(Project project) {
        this.project = project;
    }

    public Iterator<String> iterator() {
        return new ArrayList<>(names).iterator();
    }

    /** Adds the name once; the project counts as modified. */
    public void add(String name) {
        if (!names.contains(name)) {
            names.add(name);
            project.firePropertyChange("idTables", null, name, true);
        }
    }
}
