package app.workitem.transit;

import app.diagram.Catalog;

/**
 * A state of a wireframe in a storyboard: the wireframe (catalog) it shows, under the state's own
 * nickname. A catalog's first state is the profile of its lock (Catalog.getLock).
 */
public class Profile {
    private final Catalog catalog;
    private String nickname;
    private final java.beans.PropertyChangeSupport changes = new java.beans.PropertyChangeSupport(this);

    public Profile(Catalog catalog) {
        this.catalog = catalog;
    }

    /** The id of the wireframe diagram the state shows. */
    public String getDiagramId() {
        return catalog.getId();
    }

    Catalog getCatalog() {
        return catalog;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        String old = this.nickname;
        this.nickname = nickname;
        changes.firePropertyChange("nickname", old, nickname);
    }

    public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
        changes.removePropertyChangeListener(listener);
    }
}
