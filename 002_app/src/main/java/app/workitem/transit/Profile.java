package app.workitem.transit;

import app.diagram.Catalog;

/**
 * A state of a wireframe in a storyboard: the wireframe (catalog) it shows, under the state's own
 * nickname. A catalog's first state is the profile of its lock (Catalog.getLock).
 */
public class Profile {
    private final Catalog catalog;
    private String nickname;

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
        this.nickname = nickname;
    }
}
