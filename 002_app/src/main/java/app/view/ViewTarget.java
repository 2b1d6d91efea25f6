package app.view;

/**
 * The view that a diagram element's changes are collected for.
 */
public interface ViewTarget {
}
