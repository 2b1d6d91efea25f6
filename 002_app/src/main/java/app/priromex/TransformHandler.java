package app.priromex;

/**
 * The handler of a view's transform gestures that a diagram frame is built with.
 */
public interface TransformHandler {
}
