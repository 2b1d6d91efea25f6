/*
 * Exposes an ElementRefProperties model element as IDataTableQuery. It forwards the element model
 * type and the conditions strings, and runs checkWritable before each change.
 * DataTableColumnWrapper.setElementColumns reads this class's delegate field directly.
 */
package app.model.impl;

import app.workitem.transit.ElementRefProperties;
import app.workitem.transit.ModelElement2;

import com.vp.plugin.model.IDataTableQuery;

/**
 * <p/>
 * {@link ElementRefProperties}模型的封装，主要封装类型的转换。
 */
public class DataTableQueryWrapper extends ModelElementWrapper implements IDataTableQuery {

    protected final ElementRefProperties delegate;

    public DataTableQueryWrapper(final ModelElement2 delegate) {
        // Throws ClassCastException for any other element type.
        this.delegate = (ElementRefProperties) delegate;
    }

    @Override
    public ModelElement2 getModelElement() {
        return delegate;
    }

    public void setElementModelType(String s) {
        checkWritable();
        delegate.setElementModelType(s);
    }

    public String getElementModelType() {
        return delegate.getElementModelType();
    }

    public void setConditions(String s) {
        checkWritable();
        delegate.setConditions(s);
    }

    public String getConditions() {
        return delegate.getConditions();
    }
}
