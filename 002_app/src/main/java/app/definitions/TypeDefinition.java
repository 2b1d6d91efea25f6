/*
 * Reads and writes one type definition's fields as text under its own keys in the shared model
 * settings, through Definition's get and set. The object holds nothing but its id, so two
 * instances with the same id see the same values.
 */
package app.definitions;

import app.workitem.transit.ModelSettings;

/** A definition of a type of the project: its label, icon, description, colour and revision. */
public class TypeDefinition extends Definition {

    TypeDefinition(ModelSettings.Values values, String id) {
        super(values, id);
    }

    public String getLabel() {
        return get("label");
    }

    public void setLabel(String label) {
        set("label", label);
    }

    public String getIcon() {
        return get("icon");
    }

    public void setIcon(String icon) {
        set("icon", icon);
    }

    public String getDescription() {
        return get("description");
    }

    public void setDescription(String description) {
        set("description", description);
    }

    public String getColor() {
        return get("color");
    }

    public void setColor(String color) {
        set("color", color);
    }

    /**
     * An unset revision reads as 0; a stored value that is not a whole number throws
     * NumberFormatException.
     */
    public int getRevision() {
        String revision = get("revision");
        return revision == null ? 0 : Integer.parseInt(revision);
    }

    public void setRevision(int revision) {
        set("revision", String.valueOf(revision));
    }
}
