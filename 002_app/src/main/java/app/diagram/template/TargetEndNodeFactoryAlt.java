/*
 * Same as TargetEndNodeFactory except that the node's constructor flag is true.
 */
package app.diagram.template;

public class TargetEndNodeFactoryAlt extends TargetEndBinder {
    @Override
    protected BaseRenderer create() {
        return new TargetEndNode(true);
    }
}
