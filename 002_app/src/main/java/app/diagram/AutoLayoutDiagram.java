package app.diagram;

/** A diagram that lays out its shapes itself: new shapes are arranged for it rather than placed by hand. */
public interface AutoLayoutDiagram extends Diagram {
}
