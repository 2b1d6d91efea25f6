package app.priromex;

import app.graph.EdgePainter;

/**
 * What all connectors of one edge type share: the type's name and the painter that draws their
 * line and end arrows.
 */
public abstract class EdgeDescriptor {
    private final String name;
    private EdgePainter painter = new EdgePainter();

    protected EdgeDescriptor(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public EdgePainter getPainter() {
        return painter;
    }

    public void setPainter(EdgePainter painter) {
        this.painter = painter;
    }
}
