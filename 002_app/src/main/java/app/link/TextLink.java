package app.link;

/** A link found in a text (an HTML anchor's target), and whether it points at a model element. */
public class TextLink {
    public final String target;
    public final boolean modelLink;

    public TextLink(String target) {
        this.target = target;
        this.modelLink = target.startsWith(ModelLink.SCHEME);
    }
}
