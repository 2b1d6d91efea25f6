package app.compare;

import java.util.ArrayList;
import java.util.List;

/** A diagram as a compare of revisions lists it: its name, type, path, kind of change and the changed elements it shows. */
public class DiagramChange {

    private String id;
    private String name;
    private String type;
    private String path;
    private ChangeType changeType = ChangeType.NoChange;
    private final List<ElementChange> elements = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The path of the element the diagram lies under; null for a diagram at the root. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ChangeType getChangeType() {
        return changeType;
    }

    public void setChangeType(ChangeType changeType) {
        this.changeType = changeType;
    }

    public List<ElementChange> getElements() {
        return elements;
    }

    @Override
    public String toString() {
        return name;
    }
}
