package app.diagram;

/**
 * A diagram that stands for an options category (a grid's): the category's name, the names of the
 * properties it shows, and whether they may be edited. Each kind gives the values of its first and
 * second options itself.
 */
public abstract class BaseDiagramItem implements Diagram {

    private final String categoryName;
    private final String[] propertyList;
    private final boolean editable;

    protected BaseDiagramItem(String categoryName, String[] propertyList, boolean editable) {
        this.categoryName = categoryName;
        this.propertyList = propertyList;
        this.editable = editable;
    }

    /** The value of the item's first option (0 to 3). */
    public abstract int getFirstValue();

    /** The value of the item's second option (0 to 3). */
    public abstract int getSecondValue();
}
