package app.editorstate;

import app.diagram.Diagram;

/**
 * The state of a diagram's editor in a project: the diagram (id and type), the editor's bounds and
 * zoom, and whether it is open. Closing it closes the diagram in its project.
 */
public class EditorState {
    private final Diagram diagram;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int zoom;
    private boolean open;

    public EditorState(Diagram diagram, int x, int y, int width, int height, int zoom, boolean open) {
        this.diagram = diagram;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.zoom = zoom;
        this.open = open;
    }

    public String getEditorId() {
        return diagram.getId();
    }

    public String getType() {
        return diagram.getDiagramType();
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getZoom() {
        return zoom;
    }

    public boolean isOpen() {
        return open;
    }

    /** Closes the diagram's editor. */
    public void close() {
        if (open && diagram.getDiagramHolder() != null) {
            diagram.getDiagramHolder().closeDiagram(diagram);
        }
        open = false;
    }
}
