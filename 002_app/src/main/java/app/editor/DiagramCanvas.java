package app.editor;

/**
 * The editing surface a diagram window draws its diagram on (app.priromex.DiagramEditor): the
 * canvas a diagram editor works with.
 */
public interface DiagramCanvas {
}
