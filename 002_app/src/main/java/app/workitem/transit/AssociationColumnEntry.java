/*
 * Links an association column entry to one association and one database column, each stored as a
 * model property under its name constant and read back with a cast.
 */
package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * An association column entry ("CompositeAssociationDBColumn"). Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class AssociationColumnEntry extends DescribedElement {

    public AssociationColumnEntry(ModelContext context) {
        super(context);
    }

    /**
     * Key shared by getAssociation and setAssociation.
     */
    public static final String ASSOCIATION = "association";

    public Association getAssociation() {
        return (Association) getModelPropertyAsMetaModelElement(ASSOCIATION);
    }

    public void setAssociation(Association association) {
        setModelPropertyAsMetaModelElement(ASSOCIATION, association);
    }

    public static final String COLUMN = "column";

    /**
     * A stored element that is not a DBColumn makes this cast throw ClassCastException.
     */
    public DBColumn getColumn() {
        return (DBColumn) getModelPropertyAsMetaModelElement(COLUMN);
    }

    public void setColumn(DBColumn column) {
        setModelPropertyAsMetaModelElement(COLUMN, column);
    }
}
