/*
 * Exposes an AttributeProperties model element as IDataTableProperty. Each getter forwards to the
 * wrapped element, and each setter runs checkWritable and then hands the value to it unchanged.
 * DataTableColumnWrapper.setProperty reads this class's delegate field directly, so a column's
 * property must be set with an instance of this wrapper.
 */
package app.model.impl;

import app.workitem.transit.AttributeProperties;
import app.workitem.transit.ModelElement2;

import com.vp.plugin.model.IDataTableProperty;

/**
 * <p/>
 * {@link AttributeProperties}模型的封装，主要封装类型的转换。
 */
public class DataTablePropertyWrapper extends ModelElementWrapper implements IDataTableProperty {

    protected final AttributeProperties delegate;

    public DataTablePropertyWrapper(final ModelElement2 delegate) {
        // Fails with ClassCastException unless the element is an AttributeProperties.
        this.delegate = (AttributeProperties) delegate;
    }

    @Override
    public ModelElement2 getModelElement() {
        return delegate;
    }

    public void setDataType(int i) {
        checkWritable();
        delegate.setDataType(i);
    }

    public int getDataType() {
        return delegate.getDataType();
    }

    public void setDateFormat(String s) {
        checkWritable();
        delegate.setDateFormat(s);
    }

    public String getDateFormat() {
        return delegate.getDateFormat();
    }

    public void setSelections(String[] strings) {
        checkWritable();
        // The array reference goes to the delegate as is; this method makes no copy of it.
        delegate.setSelections(strings);
    }

    public String[] getSelections() {
        // Returns whatever array the delegate gives; this wrapper does not copy it.
        return delegate.getSelections();
    }

    public void setElementRefModelType(String s) {
        checkWritable();
        delegate.setElementRefModelType(s);
    }

    public String getElementRefModelType() {
        return delegate.getElementRefModelType();
    }

    public void setElementRefConditions(String s) {
        checkWritable();
        delegate.setElementRefConditions(s);
    }

    public String getElementRefConditions() {
        return delegate.getElementRefConditions();
    }

    public void setElementRefCollection(boolean flag) {
        checkWritable();
        delegate.setElementRefCollection(flag);
    }

    public boolean isElementRefCollection() {
        // The interface's is-prefixed getters map here and in isReadonly to get-prefixed delegate
        // methods, getElementRefCollection and getReadonly.
        return delegate.getElementRefCollection();
    }

    public void setReadonly(boolean flag) {
        checkWritable();
        delegate.setReadonly(flag);
    }

    public boolean isReadonly() {
        return delegate.getReadonly();
    }

    public void setPlaceholder(String s) {
        checkWritable();
        delegate.setPlaceholder(s);
    }

    public String getPlaceholder() {
        return delegate.getPlaceholder();
    }

    public void setDefaultValue(String s) {
        checkWritable();
        delegate.setDefaultValue(s);
    }

    public String getDefaultValue() {
        return delegate.getDefaultValue();
    }

    public void setDefaultValueInRich(String s) {
        // This value is kept separate from setDefaultValue; setting one through this wrapper does
        // not touch the other.
        checkWritable();
        delegate.setDefaultValueInRich(s);
    }

    public String getDefaultValueInRich() {
        return delegate.getDefaultValueInRich();
    }

}
