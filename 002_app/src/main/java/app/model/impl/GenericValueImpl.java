package app.model.impl;

import java.util.Iterator;

import com.vp.plugin.model.IGenericValue;
import com.vp.plugin.model.IModelElement;
import com.vp.plugin.model.IRelationshipEnd;
import com.vp.plugin.model.ISimpleRelationship;

import app.project.EmptyIterator;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.GenericValue;
import app.workitem.transit.ModelElement2;

/**
 * Hands a plug-in a generic value ("GenericValue", as an element's generic value list holds it):
 * its stereotypes and tagged values (as the other stereotyped elements), the relationships at it,
 * its values and the generic values nested in it. Each change calls checkWritable first.
 */
public class GenericValueImpl extends StereotypableModelElement implements IGenericValue {

	protected final GenericValue value;

	public GenericValueImpl(ModelElement2 element) {
		super(element);
		this.value = (GenericValue) element;
	}

	/** The wrappers of the elements, in their order; null for null. */
	private static <T> T[] wrapAll(ModelElement2[] elements, T[] result) {
		if (elements == null) {
			return null;
		}
		for (int i = 0; i < elements.length; i++) {
			result[i] = (T) wrap(elements[i]);
		}
		return result;
	}

	public int fromRelationshipCount() {
		return value.fromRelationshipCount();
	}

	public ISimpleRelationship[] toFromRelationshipArray() {
		ModelElement2[] models = value.toFromRelationshipArray();
		return wrapAll(models, new ISimpleRelationship[models.length]);
	}

	public Iterator fromRelationshipIterator() {
		return new IteratorWrapper(value.fromRelationshipIterator());
	}

	public int toRelationshipCount() {
		return value.toRelationshipCount();
	}

	public ISimpleRelationship[] toToRelationshipArray() {
		ModelElement2[] models = value.toToRelationshipArray();
		return wrapAll(models, new ISimpleRelationship[models.length]);
	}

	public Iterator toRelationshipIterator() {
		return new IteratorWrapper(value.toRelationshipIterator());
	}

	public int fromRelationshipEndCount() {
		return value.fromRelationshipEndCount();
	}

	public IRelationshipEnd[] toFromRelationshipEndArray() {
		ModelElement2[] models = value.toFromRelationshipEndArray();
		return wrapAll(models, new IRelationshipEnd[models.length]);
	}

	public Iterator fromRelationshipEndIterator() {
		return new IteratorWrapper(value.fromRelationshipEndIterator());
	}

	public int toRelationshipEndCount() {
		return value.toRelationshipEndCount();
	}

	public IRelationshipEnd[] toToRelationshipEndArray() {
		ModelElement2[] models = value.toToRelationshipEndArray();
		return wrapAll(models, new IRelationshipEnd[models.length]);
	}

	public Iterator toRelationshipEndIterator() {
		return new IteratorWrapper(value.toRelationshipEndIterator());
	}

	public void addGenericValue(IGenericValue genericValue) {
		checkWritable();
		value.getGenericValues(true).addMetaModelElement(((ModelElementWrapper) genericValue).getModelElement());
	}

	public void removeGenericValue(IGenericValue genericValue) {
		checkWritable();
		ElementCollection values = value.getGenericValues(false);
		if (values != null) {
			values.removeMetaModelElement(((ModelElementWrapper) genericValue).getModelElement());
		}
	}

	public IGenericValue getGenericValueByIndex(int index) {
		return (IGenericValue) wrap(value.getGenericValues(true).getMetaModelElementAt(index));
	}

	public void removeGenericValueByIndex(int index) {
		removeGenericValue(getGenericValueByIndex(index));
	}

	public int genericValueCount() {
		ElementCollection values = value.getGenericValues(false);
		return values == null ? 0 : values.metaModelElementCount();
	}

	public Iterator genericValueIterator() {
		ElementCollection values = value.getGenericValues(false);
		return values == null ? EmptyIterator.INSTANCE : new IteratorWrapper(values.metaModelElementIterator());
	}

	public IGenericValue[] toGenericValueArray() {
		ElementCollection values = value.getGenericValues(false);
		ModelElement2[] elements = values == null ? null : values.toMetaModelElementArray();
		return elements == null ? null : wrapAll(elements, new IGenericValue[elements.length]);
	}

	/** The values are the elements the generic value holds ("items"). */
	public void addValue(IModelElement element) {
		checkWritable();
		value.getItems(true).addMetaModelElement(((ModelElementWrapper) element).getModelElement());
	}

	public void removeValue(IModelElement element) {
		checkWritable();
		ElementCollection items = value.getItems(false);
		if (items != null) {
			items.removeMetaModelElement(((ModelElementWrapper) element).getModelElement());
		}
	}

	public IModelElement getValueByIndex(int index) {
		return wrap(value.getItems(true).getMetaModelElementAt(index));
	}

	public void removeValueByIndex(int index) {
		removeValue(getValueByIndex(index));
	}

	public int valueCount() {
		ElementCollection items = value.getItems(false);
		return items == null ? 0 : items.metaModelElementCount();
	}

	public Iterator valueIterator() {
		ElementCollection items = value.getItems(false);
		return items == null ? EmptyIterator.INSTANCE : new IteratorWrapper(items.metaModelElementIterator());
	}

	public IModelElement[] toValueArray() {
		ElementCollection items = value.getItems(false);
		ModelElement2[] elements = items == null ? null : items.toMetaModelElementArray();
		return elements == null ? null : wrapAll(elements, new IModelElement[elements.length]);
	}
}
