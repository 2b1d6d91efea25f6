package app.workitem.transit;

/**
 * A free-standing element list under the name most of its users give it (an order of children,
 * sources gathered for a copy); the entries are kept by ModelElementList2.
 */
public class ModelElementList extends ModelElementList2 {

    public ModelElementList() {
    }
}
