package app.model.impl;

import com.vp.plugin.model.IGenericModel;
import com.vp.plugin.model.IGenericRefValue;

import app.workitem.transit.GenericModel;
import app.workitem.transit.GenericRefValue;
import app.workitem.transit.ModelElement2;

/**
 * Hands a plug-in a generic reference value ("GenericRefValue", as a generic model's reference
 * values hold it): what the generic elements have (GenericElementImpl) and the generic model it
 * refers to.
 */
public class GenericRefValueImpl extends GenericElementImpl implements IGenericRefValue {

	protected final GenericRefValue refValue;

	public GenericRefValueImpl(ModelElement2 element) {
		super(element);
		this.refValue = (GenericRefValue) element;
	}

	/** Null clears the reference; another generic model must be a ModelElementWrapper. */
	public void setRef(IGenericModel ref) {
		checkWritable();
		refValue.setRef(ref == null ? null : (GenericModel) ((ModelElementWrapper) ref).getModelElement());
	}

	public IGenericModel getRef() {
		return (IGenericModel) wrap(refValue.getRef());
	}
}
