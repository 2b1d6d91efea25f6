package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An attribute of a transformation rule side ("BaggageProperty"), with its pairing key.
 */
public class BaggageProperty extends AttributeMapping {

    public BaggageProperty(ModelContext context) {
        super(context);
    }

    public void setValue(String value) {
        setModelPropertyAsString(VALUE, value);
    }
}
