package app.canvas;

import java.util.ArrayList;
import java.util.List;

import app.diagram.runtime.Context;
import app.layout.LayoutShape;

/**
 * Part of the page layout stand-in: the layout of a generated document over its surface; the
 * shapes laid out in it, in order. Queries and templates run in it are evaluated in the
 * surface's project.
 */
public class RootLayout extends Context {
    private final RenderSurface surface;
    private final RootLayout parent;
    private final List<LayoutShape> shapes = new ArrayList<LayoutShape>();

    public RootLayout(RenderSurface surface, RootLayout parent) {
        super(surface.getProject() == null ? null : surface.getProject().getModelRepository());
        this.surface = surface;
        this.parent = parent;
    }

    public app.project.Project getProject() {
        return surface.getProject();
    }

    public void add(LayoutShape shape) {
        shapes.add(shape);
    }

}
