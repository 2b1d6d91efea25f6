package app.diagram.template;

/**
 * Makes the renderer of one template tag and sets it up from the tag's attributes. A factory
 * names the renderer it makes under create, createRenderer or createChecker, and reads the
 * attributes under bind or configure; a factory reading no attributes leaves both alone.
 */
public abstract class HandlerFactory {

    /** The renderer of the tag, set up from the tag's attributes. */
    public BaseRenderer build(AttributeReader reader) {
        BaseRenderer renderer = create();
        bind(renderer, reader);
        return renderer;
    }

    protected BaseRenderer create() {
        return createRenderer();
    }

    protected BaseRenderer createRenderer() {
        return createChecker();
    }

    protected BaseRenderer createChecker() {
        throw new IllegalStateException(getClass().getName() + " names no renderer to make");
    }

    protected void bind(BaseRenderer renderer, AttributeReader reader) {
        configure(renderer, reader);
    }

    /** Reads the tag's attributes into the renderer; the tags of some renderers have none. */
    protected void configure(BaseRenderer renderer, AttributeReader reader) {
    }
}
