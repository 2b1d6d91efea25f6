package app.box;

import app.decoration.Decorator;
import app.editor.CreationTool;

/**
 * The creation tool of a box shape: a box that may hold other shapes (a container), with or
 * without the frame a container draws under its caption, and a decorator that draws its symbol.
 */
public abstract class BoxTool extends CreationTool {
    private boolean frameVisible = true;
    private Decorator decorator;

    protected BoxTool(String name) {
        super(name);
    }

    /** Whether the boxes hold the shapes placed in them. */
    public void setContainerEnabled(boolean enabled) {
        setContainer(enabled);
    }

    public boolean isFrameVisible() {
        return frameVisible;
    }

    public void setFrameVisible(boolean frameVisible) {
        this.frameVisible = frameVisible;
    }

    public Decorator getDecorator() {
        return decorator;
    }

    public void setDecorator(Decorator decorator) {
        this.decorator = decorator;
    }
}
