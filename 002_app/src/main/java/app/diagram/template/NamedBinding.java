package app.diagram.template;

/**
 * A value that a template's root (RenderContext) holds under a name for the tags rendered below
 * it.
 */
public interface NamedBinding {
}
