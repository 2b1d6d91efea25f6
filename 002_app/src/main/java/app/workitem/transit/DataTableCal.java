package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A calculation of a data table (a row, column or table total): whether it is an expression
 * ("isExpression"), the expression ("expression") and the alignment of its value ("alignment").
 * Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class DataTableCal extends DescribedElement {

    public DataTableCal(ModelContext context) {
        super(context);
    }

    public boolean isExpression() {
        return getModelPropertyAsBoolean("isExpression");
    }

    public void setIsExpression(boolean expression) {
        setModelPropertyAsBoolean("isExpression", expression);
    }

    public String getExpression() {
        return getModelPropertyAsString("expression");
    }

    public void setExpression(String expression) {
        setModelPropertyAsString("expression", expression);
    }

    public int getAlignment() {
        return getModelPropertyAsInt("alignment");
    }

    public void setAlignment(int alignment) {
        setModelPropertyAsInt("alignment", alignment);
    }
}
