package app.view;

/**
 * A request made of a figure on the owner (the editor) it is made on; a figure answers whether it
 * takes it.
 */
public class ViewRequest {
    private final Owner owner;

    public ViewRequest(Owner owner) {
        this.owner = owner;
    }

    public Owner getOwner() {
        return owner;
    }
}
