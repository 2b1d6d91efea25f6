package app.workitem.transit;

/** A place in a storyboard's row of states: the state (Profile) shown there. */
public class ProfileSlot {

    private final Profile profile;

    public ProfileSlot(Profile profile) {
        this.profile = profile;
    }

    public Profile getProfile() {
        return profile;
    }

    /** The wireframe whose state the slot holds. */
    public app.diagram.Catalog getOwner() {
        return profile.getCatalog();
    }
}
