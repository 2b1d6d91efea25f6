package app.dataview;

/**
 * A DIAGRAM tag: how many diagrams it stands for and the diagram types it takes (none: all). Tags
 * linked under it (TagLink) must fit its count and types.
 */
public class DiagramTag extends Element {
    private final DiagramLoopCount loopCount;
    private final String[] types;

    public DiagramTag(String source, String argument, ElementContext ec, DiagramLoopCount loopCount, String[] types) {
        super(source, Keywords.DIAGRAM, argument, ec);
        this.loopCount = loopCount;
        this.types = types;
    }

    public DiagramLoopCount getLoopCount() {
        return loopCount;
    }

    public String[] getTypes() {
        return types;
    }
}
