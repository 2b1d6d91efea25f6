package app.diagram.document;

/**
 * The document a template renders: the top node of the output, enabled or not (a disabled
 * document is left out of the generated file).
 */
public class Document extends Node {
    private final boolean enabled;

    public Document(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
