package app.dataview;

/**
 * An ELEMENT tag: how many elements it stands for and the model types it takes (none: all). Tags
 * linked under it (TagLink) must fit its count and types.
 */
public class ElementTag extends Element {
    private final ElementLoopCount loopCount;
    private final String[] types;

    public ElementTag(String source, String argument, ElementContext ec, ElementLoopCount loopCount, String[] types) {
        super(source, Keywords.ELEMENT, argument, ec);
        this.loopCount = loopCount;
        this.types = types;
    }

    public ElementLoopCount getLoopCount() {
        return loopCount;
    }

    public String[] getTypes() {
        return types;
    }
}
