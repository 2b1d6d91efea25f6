package app.diagram.template;

/**
 * The "property" and "value" attributes of a loop tag ("IterationBlock"): an element the loop
 * selects passes only where its property (else its tagged value) of that name has the text of
 * "value". A tag naming no property lets every element pass.
 */
class ValueReader {

    private final String property;
    private final String value;

    ValueReader(AttributeReader reader) {
        this.property = ResolverSupport.readProperty(reader);
        this.value = reader.getString("value", "");
    }

    boolean accepts(ModelTarget target) {
        if (property == null) {
            return true;
        }
        String actual = target.modelElement == null ? null : ResolverSupport.valueOf(target.modelElement, property);
        return value.equals(actual == null ? "" : actual);
    }
}
