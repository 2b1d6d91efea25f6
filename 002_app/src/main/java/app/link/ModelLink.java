package app.link;

/** A link to a model element written in a text: "model:" then the element's path (its id, '$'-separated parts). */
public class ModelLink {
    public static final String SCHEME = "model:";

    private final String path;

    private ModelLink(String path) {
        this.path = path;
    }

    /** The link of the target; a target that is not a model link is refused. */
    public static ModelLink parse(String target) {
        if (target == null || !target.startsWith(SCHEME)) {
            throw new IllegalArgumentException("not a model link: " + target);
        }
        return new ModelLink(target.substring(SCHEME.length()));
    }

    public String getPath() {
        return path;
    }
}
