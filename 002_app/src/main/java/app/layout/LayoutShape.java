package app.layout;

import app.diagram.document.Node;

/** Part of the page layout stand-in: a template shape's output as laid out in a section. */
public class LayoutShape extends ContentBlock {
    private final Section section;

    public LayoutShape(Node content, Section section) {
        super(content);
        this.section = section;
    }

}
