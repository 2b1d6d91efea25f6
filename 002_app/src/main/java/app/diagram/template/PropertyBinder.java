/*
 * Sets a FilterNode's title from the "property" attribute, null when absent; create() in a
 * subclass must return a FilterNode for the cast to hold.
 */
package app.diagram.template;

public abstract class PropertyBinder extends HandlerFactory {
    @Override
    protected void configure(BaseRenderer bt, AttributeReader attributeReader) {
        FilterNode fn = (FilterNode) bt;
        fn.setTitle(attributeReader.getString("property", null));
    }
}
