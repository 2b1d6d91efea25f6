/*
 * Keeps the source-end and target-end arrows of a connector in two independent fields, with plain
 * getters and setters.
 */
package app.graph;

/**
 * The arrows at the two ends of a connector.
 */
public class Decorations {
    /**
     * Both fields start null and stay null until their setter is called.
     */
    private Arrow sourceDecoration;
    private Arrow targetDecoration;

    public Arrow getSourceDecoration() {
        return sourceDecoration;
    }

    public void setSourceDecoration(Arrow sourceDecoration) {
        this.sourceDecoration = sourceDecoration;
    }

    public Arrow getTargetDecoration() {
        return targetDecoration;
    }

    public void setTargetDecoration(Arrow targetDecoration) {
        this.targetDecoration = targetDecoration;
    }
}
