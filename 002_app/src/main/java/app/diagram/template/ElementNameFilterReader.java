/*
 * Builds ElementNameFilter renderers, reading flag as the expected match (true by default),
 * diagramType as the name expression and property as the name filter.
 */
package app.diagram.template;

public class ElementNameFilterReader
extends HandlerFactory {
    @Override
    protected BaseRenderer create() {
        return new ElementNameFilter();
    }

    @Override
    protected void configure(BaseRenderer renderer, AttributeReader reader) {
        ElementNameFilter nf = (ElementNameFilter)renderer;
        nf.setExpectMatch(reader.getBoolean("flag", true));
        nf.setNameSource(reader.getExpression("diagramType", null));
        nf.setNameFilter(reader.getString("property", null));
    }
}
