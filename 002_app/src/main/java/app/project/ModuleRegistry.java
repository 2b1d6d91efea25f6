package app.project;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The modules attached to one project; each can hold unsaved changes of its own. */
public class ModuleRegistry {
    private final Project project;
    private final List<Module> modules = new ArrayList<>();

    public ModuleRegistry(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }

    public void add(Module module) {
        modules.add(module);
    }

    public Iterator moduleIterator() {
        return new ArrayList<>(modules).iterator();
    }
}
