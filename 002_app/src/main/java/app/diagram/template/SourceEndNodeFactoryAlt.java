/*
 * Same as SourceEndNodeFactory except that the node's constructor flag is true.
 */
package app.diagram.template;

public class SourceEndNodeFactoryAlt extends SourceEndBinder {
    @Override
    protected BaseRenderer create() {
        return new SourceEndNode(true);
    }
}
