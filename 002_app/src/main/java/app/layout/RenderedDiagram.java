package app.layout;

import app.diagram.document.Node;

/** Part of the page layout stand-in: a diagram or element rendered for a page: its output node tree and title. */
public class RenderedDiagram extends ContentBlock {
    private final String title;

    public RenderedDiagram(Node content, String title) {
        super(content);
        this.title = title;
    }

}
