package app.editor;

/**
 * The editing surface a diagram window draws its diagram on (app.priromex.DiagramEditor): the
 * canvas a diagram editor works with.
 */
public interface DiagramCanvas {

    /**
     * Brings the highlighted connectors up to date: with on false the connectors highlighted (marked
     * selected) are let go, the shapes stay marked.
     */
    void updateHighlight(boolean on);
}
