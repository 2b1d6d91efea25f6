package app.workitem.transit;

/**
 * The property schemas of a baggage element schema ("BaggagePropertySchema" elements).
 */
public class BaggagePropertySchemaContainerElement extends MetaModelElementContainer {

    public BaggagePropertySchemaContainerElement(ElementCollection source) {
        super(source);
    }
}
