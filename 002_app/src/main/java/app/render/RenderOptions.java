package app.render;

/**
 * How a template node renders: a hidden node renders nothing.
 */
public class RenderOptions {
    private final boolean hidden;

    public RenderOptions(boolean hidden) {
        this.hidden = hidden;
    }

    /** The options of output that shows. */
    public static RenderOptions defaults() {
        return new RenderOptions(false);
    }

    public boolean isHidden() {
        return hidden;
    }
}
