package app.workitem.transit;

/** A module of the workbench the plug-in side asks to run: its id and the class that runs it. */
public class ModuleDescriptor {

    private final String id;

    private final String className;

    public ModuleDescriptor(String id, String className) {
        this.id = id;
        this.className = className;
    }

    public String getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }
}
