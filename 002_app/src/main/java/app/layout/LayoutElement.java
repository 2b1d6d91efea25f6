package app.layout;

import app.diagram.document.Node;

/** Part of the page layout stand-in: a piece of rendered output to place in the document (its node tree). */
public class LayoutElement {
    private final Node content;

    public LayoutElement(Node content) {
        this.content = content;
    }

    public Node getContent() {
        return content;
    }
}
