/*
 * Creates a SourceEndNode with its constructor flag false; the Alt factory passes true.
 */
package app.diagram.template;

public class SourceEndNodeFactory extends SourceEndBinder {
    @Override
    protected BaseRenderer create() {
        return new SourceEndNode(false);
    }
}
