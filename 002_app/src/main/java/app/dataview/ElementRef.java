package app.dataview;

/**
 * A property tag's reference to model elements: the model type referred to, whether one or a
 * collection is referred to, and the WHERE clause that picks them (null for none).
 */
public class ElementRef {
    public final String modelType;
    public final boolean collection;
    public final String whereClause;

    public ElementRef(String modelType, boolean collection, String whereClause) {
        this.modelType = modelType;
        this.collection = collection;
        this.whereClause = whereClause;
    }
}
