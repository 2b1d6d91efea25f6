package app.workitem.transit;

import java.util.Arrays;

/**
 * A container's values per paired container, read as a list; adding one adds it to the
 * container's property the list was read from.
 */
public class GenericRefValueList extends ModelElementList2 {

    private final ElementCollection source;

    public GenericRefValueList(ElementCollection source) {
        super(source);
        this.source = source;
    }

    public GenericRefValue[] getValues() {
        ModelElement2[] items = toMetaModelElementArray();
        return Arrays.copyOf(items, items.length, GenericRefValue[].class);
    }

    public boolean add(GenericRefValue value) {
        source.addMetaModelElement(value);
        return addMetaModelElement(value);
    }
}
