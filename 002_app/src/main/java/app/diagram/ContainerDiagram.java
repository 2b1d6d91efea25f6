package app.diagram;

/** A diagram on which an element nested in another is shown by a connector between their shapes, not by nesting the shapes. */
public interface ContainerDiagram extends Diagram {
}
