/*
 * Creates an EmptyNode renderer and binds no attributes to it.
 */
package app.diagram.template;

public class EmptyNodeFactory extends HandlerFactory {
    @Override
    protected BaseRenderer create() {
        return new EmptyNode();
    }

    @Override
    protected void bind(BaseRenderer bt, AttributeReader attributeReader) {
    }
}
