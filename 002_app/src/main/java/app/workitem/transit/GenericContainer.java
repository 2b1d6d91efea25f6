package app.workitem.transit;

/**
 * An element whose attributes can be given per other container it is paired with (a row and a
 * column of a grid): one GenericRefValue per paired container ("genericRefValues").
 */
public interface GenericContainer extends ModelElement2 {

    String GENERIC_REF_VALUES = "genericRefValues";

    /** The values per paired container; null when there are none and create is false. */
    default GenericRefValueList getGenericRefValues(boolean create) {
        ElementCollection values = getModelPropertyAsMetaModelElementCollection(GENERIC_REF_VALUES, create);
        return values == null ? null : new GenericRefValueList(values);
    }
}
