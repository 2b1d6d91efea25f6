package diagram.export;

import app.workitem.transit.ModelElement2;
import v.chf.ExportModel;

/** Makes an attribute's value from its exported text. */
public final class ValueFactory {

    private ValueFactory() {
    }

    /** The model element the text names by id; the text itself where the model holds no such element. */
    public static Object fromString(String value, ExportModel model) {
        ModelElement2 element = model.findElement(value);
        return element != null ? element : value;
    }
}
