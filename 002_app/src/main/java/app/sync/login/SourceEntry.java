package app.sync.login;

import app.storage.StorageEntry;
import app.workitem.transit.ModelElement2;

/**
 * An element to be brought into the project: the owner it goes under (null: the project's top),
 * its name in two parts, its stored entry (the id and type the team server sent; null leaves it
 * detached) and its source (its name, or a shape that shows it).
 */
public class SourceEntry {

    private final ModelElement2 owner;
    private final String nameHead;
    private final String nameTail;
    private final StorageEntry entry;
    private final Object source;

    public SourceEntry(ModelElement2 owner, String nameHead, String nameTail, StorageEntry entry, Object source) {
        this.owner = owner;
        this.nameHead = nameHead;
        this.nameTail = nameTail;
        this.entry = entry;
        this.source = source;
    }

    public ModelElement2 getOwner() {
        return owner;
    }

    public String getNameHead() {
        return nameHead;
    }

    public String getNameTail() {
        return nameTail;
    }

    public StorageEntry getEntry() {
        return entry;
    }

    public Object getSource() {
        return source;
    }
}
