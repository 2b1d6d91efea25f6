package app.model.impl;

import java.util.Iterator;

import com.vp.plugin.model.IGenericValue;
import com.vp.plugin.model.IModelElement;

import app.project.EmptyIterator;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.GenericValue;
import app.workitem.transit.ModelElement2;

/**
 * Hands a plug-in a generic value ("GenericValue", as an element's generic value list holds it):
 * what the generic elements have (GenericElementImpl) and its values, each change of which calls
 * checkWritable first.
 */
public class GenericValueImpl extends GenericElementImpl implements IGenericValue {

	protected final GenericValue generic;

	public GenericValueImpl(ModelElement2 element) {
		super(element);
		this.generic = (GenericValue) element;
	}

	/** The values are the elements the generic value holds ("items"). */
	public void addValue(IModelElement element) {
		checkWritable();
		generic.getItems(true).addMetaModelElement(((ModelElementWrapper) element).getModelElement());
	}

	public void removeValue(IModelElement element) {
		checkWritable();
		ElementCollection items = generic.getItems(false);
		if (items != null) {
			items.removeMetaModelElement(((ModelElementWrapper) element).getModelElement());
		}
	}

	public IModelElement getValueByIndex(int index) {
		return wrap(generic.getItems(true).getMetaModelElementAt(index));
	}

	public void removeValueByIndex(int index) {
		removeValue(getValueByIndex(index));
	}

	public int valueCount() {
		ElementCollection items = generic.getItems(false);
		return items == null ? 0 : items.metaModelElementCount();
	}

	public Iterator valueIterator() {
		ElementCollection items = generic.getItems(false);
		return items == null ? EmptyIterator.INSTANCE : new IteratorWrapper(items.metaModelElementIterator());
	}

	public IModelElement[] toValueArray() {
		ElementCollection items = generic.getItems(false);
		ModelElement2[] elements = items == null ? null : items.toMetaModelElementArray();
		return elements == null ? null : wrapAll(elements, new IModelElement[elements.length]);
	}
}
