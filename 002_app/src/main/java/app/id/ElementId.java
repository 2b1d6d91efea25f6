package app.id;

/**
 * The address of an element: its ids from the root down, joined by '/'. The last level is the
 * element's own id; an address of more than one level names a part of a composite element.
 */
public class ElementId {
    private final String address;

    /** Whether the text is an address of more than one level (ids joined by '/'), not a plain name. */
    public static boolean isAddress(String text) {
        return text != null && text.indexOf('/') > 0;
    }

    public ElementId(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String[] getLevels() {
        return address.split("/");
    }

    public String getId() {
        String[] levels = getLevels();
        return levels[levels.length - 1];
    }

    /** The address as written. */
    public String getPath() {
        return address;
    }

    /** The id of the element the address ends at: after its last '/', ':' or '$'. */
    public String getKey() {
        String[] parts = address.split("[/:$]");
        return parts[parts.length - 1];
    }

    /** The last part of the composite id the address ends at (after its last '$'). */
    public String getName() {
        return app.naming.NameUtil.getLastPart(getId());
    }

    public boolean isComposite() {
        return getLevels().length > 1;
    }
}
