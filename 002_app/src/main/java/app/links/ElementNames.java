package app.links;

/**
 * Reads the paths of elements that may lie in a linked project: "Linked:path" names the element
 * at the path in the project linked under the name Linked; a path without ':' lies in the project itself.
 */
public class ElementNames {

    /** The linked project and the path there; null for a path of the project itself. */
    public ReferencedName parse(String path) {
        int colon = path == null ? -1 : path.indexOf(':');
        return colon <= 0 ? null : new ReferencedName(path.substring(0, colon), path.substring(colon + 1));
    }
}
