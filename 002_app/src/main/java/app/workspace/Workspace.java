package app.workspace;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's workspace: the folder the program keeps its projects and output in (the system
 * property workbench.workspace, else "workbench" in the user's home), and the listeners told of
 * its life.
 */
public class Workspace {

    private static final Workspace INSTANCE = new Workspace(new File(System.getProperty("workbench.workspace",
            new File(System.getProperty("user.home"), "workbench").getPath())));

    private final File directory;
    private final List<WorkspaceListener> listeners = new CopyOnWriteArrayList<WorkspaceListener>();

    public Workspace(File directory) {
        this.directory = directory;
    }

    public static Workspace getInstance() {
        return INSTANCE;
    }

    public static Workspace current() {
        return INSTANCE;
    }

    /** The desktop of diagram windows of the workbench working in this workspace (a storyboard's nodes open there); null before one starts. */
    private volatile app.chooser.DiagramDesktop diagramDesktop;

    public app.chooser.DiagramDesktop getDiagramDesktop() {
        return diagramDesktop;
    }

    public void setDiagramDesktop(app.chooser.DiagramDesktop diagramDesktop) {
        this.diagramDesktop = diagramDesktop;
    }

    public File getDirectory() {
        return directory;
    }

    public File getRootDirectory() {
        return directory;
    }

    /** Where generated documents go: the workspace's "output" folder. */
    public File getOutputDirectory() {
        File dir = new File(directory, "output");
        dir.mkdirs();
        return dir;
    }

    public String getWorkingPath() {
        return directory.getAbsolutePath();
    }

    public void addWorkspaceListener(WorkspaceListener l) {
        listeners.add(l);
    }

    public void addListener(WorkspaceListener l) {
        listeners.add(l);
    }

    public void removeWorkspaceListener(WorkspaceListener l) {
        listeners.remove(l);
    }

    /** Opens the document with the program the system has for it; false where it cannot. */
    public boolean open(app.workitem.DocumentReference document) {
        java.io.File file = document.toFile(directory);
        try {
            if (file.exists() && java.awt.Desktop.isDesktopSupported()) {
                java.awt.Desktop.getDesktop().open(file);
                return true;
            }
        } catch (java.io.IOException | UnsupportedOperationException e) {
            app.util.Logger2.error(e);
        }
        return false;
    }
}
