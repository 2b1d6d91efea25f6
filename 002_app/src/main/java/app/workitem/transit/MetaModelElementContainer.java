package app.workitem.transit;

/**
 * A collection property whose entries an element holds as the members of a container, such as
 * the property schemas of a baggage element schema.
 */
public class MetaModelElementContainer extends ModelElementList2 {

    public MetaModelElementContainer(ElementCollection source) {
        super(source);
    }
}
