/*
 * Plain holder for a diagram's title, description and entry owner, built on a DiagramEntry created
 * with an empty string. Every field starts null, and the setters store values without any checks.
 */
package app.chooser;

import app.entry.EntryOwner;
import app.diagram.DiagramEntry;

public class DiagramSettings extends DiagramEntry {
    private String title;
    private String description;
    private EntryOwner owner;

    public DiagramSettings() {
        super("");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setOwner(EntryOwner owner) {
        this.owner = owner;
    }

    public EntryOwner getOwner() {
        return this.owner;
    }
}
