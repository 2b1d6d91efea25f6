/*
 * Supplies the width, in pixels, that WrapLayout wraps rows against.
 */
package app.checktree;

public interface WidthSource {
    public int availableWidth();
}
