package app.project;

/**
 * Where a project is kept on a team server, and the state of that link: the server location (none
 * for a project kept only in its file), the project's name and id there, and the last status and
 * state the server reported (0 online, 1 connecting, other values offline).
 */
public class ProjectConfig {
    private String location;
    private String name;
    private String id;
    private int status = -1;
    private int state = -1;
    private final java.beans.PropertyChangeSupport changes = new java.beans.PropertyChangeSupport(this);

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    /** A change of the status (the JIT link's: 0 online, 1 connecting) is told to the listeners as "3JITStatus". */
    public void setStatus(int status) {
        int old = this.status;
        this.status = status;
        changes.firePropertyChange("3JITStatus", old, status);
    }

    public int getState() {
        return state;
    }

    /** A change of the state (the user-story link's: 0, 1 and 5 online, 2 connecting) is told to the listeners as "uexState". */
    public void setState(int state) {
        int old = this.state;
        this.state = state;
        changes.firePropertyChange("uexState", old, state);
    }

    public void addListener(java.beans.PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    public void removeListener(java.beans.PropertyChangeListener listener) {
        changes.removePropertyChangeListener(listener);
    }

    /** A new project is linked to no server. */
    public void reset() {
        location = null;
        name = null;
        id = null;
        status = -1;
        state = -1;
    }

    /** How the project may be worked on (0 edit, 5 and 9 edit on the team server, 7 view with images ...). */
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        int old = this.mode;
        this.mode = mode;
        changes.firePropertyChange("mode", old, mode);
    }
}
