package app.diagram.document;

/**
 * A table of contents in a generated document, as its definition says; its children are what
 * the template renders inside it.
 */
public class IconElement extends Node {

    private final IconDefinition definition;

    public IconElement(IconDefinition definition) {
        this.definition = definition;
    }

    public IconDefinition getDefinition() {
        return definition;
    }
}
