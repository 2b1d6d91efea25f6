package app.container;

/** The part of a diagram that edits a container shape, whose figure is a ContainerFigure. */
public interface ContainerPart {
}
