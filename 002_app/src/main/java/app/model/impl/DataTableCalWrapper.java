/*
 * Exposes a DataTableCal model element through the IDataTableCal plugin interface. Each getter
 * forwards straight to the wrapped element, and each setter runs checkWritable before it forwards
 * the value. DataTableColumnWrapper.setCal and DataTableWrapper.setRowCal read this class's
 * delegate field directly.
 */
package app.model.impl;

import app.workitem.transit.DataTableCal;
import app.workitem.transit.ModelElement2;

import com.vp.plugin.model.IDataTableCal;

/**
 * <p/>
 * {@link DataTableCal}模型的封装，主要封装类型的转换。
 */
public class DataTableCalWrapper extends ModelElementWrapper implements IDataTableCal {

    protected final DataTableCal delegate;

    public DataTableCalWrapper(final ModelElement2 delegate) {
        // The cast fails with ClassCastException unless the element passed in is a DataTableCal.
        this.delegate = (DataTableCal) delegate;
    }

    @Override
    public ModelElement2 getModelElement() {
        return delegate;
    }

    public void setIsExpression(boolean flag) {
        checkWritable();
        delegate.setIsExpression(flag);
    }

    public boolean isExpression() {
        return delegate.isExpression();
    }

    public void setExpression(String s) {
        checkWritable();
        delegate.setExpression(s);
    }

    public String getExpression() {
        return delegate.getExpression();
    }

    public void setAlignment(int i) {
        checkWritable();
        delegate.setAlignment(i);
    }

    public int getAlignment() {
        return delegate.getAlignment();
    }

}
