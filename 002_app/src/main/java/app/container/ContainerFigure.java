package app.container;

/** The figure of a container shape, the one a container part (ContainerPart) draws. */
public interface ContainerFigure {
}
