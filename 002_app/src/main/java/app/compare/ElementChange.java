package app.compare;

import java.util.ArrayList;
import java.util.List;

/** A model element as a compare of revisions lists it: its path name, type, kind of change and changed properties. */
public class ElementChange {

    private String id;
    private String name;
    private String type;
    private ChangeType changeType = ChangeType.NoChange;
    private final List<PropertyChange> details = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The element's path: the names from the root down, joined by '.'. */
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

    public ChangeType getChangeType() {
        return changeType;
    }

    public void setChangeType(ChangeType changeType) {
        this.changeType = changeType;
    }

    /** The properties that changed (Parent, Children, ...). */
    public List<PropertyChange> getDetails() {
        return details;
    }

    @Override
    public String toString() {
        return name;
    }
}
