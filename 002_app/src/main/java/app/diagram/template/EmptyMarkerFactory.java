/*
 * Creates an EmptyNodeBase renderer and reads no attributes from the template element.
 */
package app.diagram.template;

public class EmptyMarkerFactory extends HandlerFactory {
    @Override
    protected BaseRenderer create() {
        return new EmptyNodeBase();
    }

    @Override
    protected void bind(BaseRenderer bt, AttributeReader attributeReader) {
    }
}
