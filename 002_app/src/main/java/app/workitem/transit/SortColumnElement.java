package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A sort column of a grid diagram (model type "SortColumnInfo", kept in the
 * SortColumnInfoContainer): the address of the column it sorts by and the direction.
 */
public class SortColumnElement extends DescribedElement {

    public static final String MODEL_TYPE = "SortColumnInfo";
    static final String COLUMN_ADDRESS = "columnAddress";
    static final String ASCENDING = "ascending";

    /** The registered type of the sort columns, with the values a sort column keeps. */
    static ModelContext createContext() {
        ModelContext context = new ModelContext(SortColumnElement.class, MODEL_TYPE);
        context.addAttribute(new alvotor.metamodel.AttributeDefinition(COLUMN_ADDRESS, 0, "Column Address"));
        context.addAttribute(new alvotor.metamodel.AttributeDefinition(ASCENDING, 1, "Ascending"));
        return context;
    }

    public SortColumnElement(ModelContext context) {
        super(context);
    }

    public String getColumnAddress() {
        return getModelPropertyAsString(COLUMN_ADDRESS);
    }

    public void setColumnAddress(String address) {
        setModelPropertyAsString(COLUMN_ADDRESS, address);
    }

    public boolean isAscending() {
        return getModelPropertyAsBoolean(ASCENDING);
    }

    public void setAscending(boolean ascending) {
        setModelPropertyAsBoolean(ASCENDING, ascending);
    }
}
