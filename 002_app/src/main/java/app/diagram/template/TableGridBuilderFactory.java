/*
 * Creates a TableGridBuilder. It reads no attributes, so configure leaves the builder as created.
 */
package app.diagram.template;

/**
 * Factory for creating a TableGridBuilder.
 */
public class TableGridBuilderFactory extends HandlerFactory {
    @Override
    protected BaseRenderer createRenderer() {
        return new TableGridBuilder();
    }

    @Override
    protected void configure(BaseRenderer renderer, AttributeReader reader) {
    }
}
