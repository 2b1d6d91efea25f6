/*
 * Creates a TargetEndNode with its constructor flag false; the Alt factory passes true.
 */
package app.diagram.template;

public class TargetEndNodeFactory extends TargetEndBinder {
    @Override
    protected BaseRenderer create() {
        return new TargetEndNode(false);
    }
}
