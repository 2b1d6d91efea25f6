/*
 * Gives the generic elements one shared implementation. Stereotype and tagged-value calls pass
 * straight to a StereotypableModelElement made over the same element, while relationship and
 * generic-value reads go to the element itself as a StereotypedElement. Every element read out is
 * turned into its plug-in wrapper by wrap, either all at once into an array through wrapAll or one
 * at a time through an IteratorWrapper. The generic values live in a collection the element may
 * not have yet: writers ask for it with true, readers with false and take null as no values.
 */
package app.model.impl;

import java.util.Iterator;

import com.vp.plugin.model.IGenericValue;
import com.vp.plugin.model.IRelationshipEnd;
import com.vp.plugin.model.ISimpleRelationship;
import com.vp.plugin.model.IStereotype;
import com.vp.plugin.model.ITaggedValueContainer;

import app.project.EmptyIterator;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.StereotypedElement;

/**
 * The base of the wrappers of the generic elements (generic values, generic reference values and
 * generic models): their stereotypes and tagged values (read and changed as the stereotyped
 * elements' wrapper does, to which they are handed on), the relationships at them and the generic
 * values they hold. Adding or removing a generic value calls checkWritable first.
 */
public abstract class GenericElementImpl extends ModelElementWrapper {

	/**
	 * Cast once in the constructor, so an element that is not a StereotypedElement fails there
	 * with ClassCastException.
	 */
	protected final StereotypedElement value;
	/**
	 * Built over the same element as value, so both fields see one object.
	 */
	private final StereotypableModelElement stereotyped;

	protected GenericElementImpl(ModelElement2 element) {
		this.value = (StereotypedElement) element;
		this.stereotyped = new StereotypableModelElement(element);
	}

	@Override
	public ModelElement2 getModelElement() {
		return value;
	}

	/**
	 * Each stereotype and tagged-value method from here on only forwards to stereotyped, and none
	 * calls checkWritable in this class.
	 */
	public void addStereotype(String name) {
		stereotyped.addStereotype(name);
	}

	public void removeStereotype(String name) {
		stereotyped.removeStereotype(name);
	}

	public void addStereotype(IStereotype stereotype) {
		stereotyped.addStereotype(stereotype);
	}

	public void removeStereotype(IStereotype stereotype) {
		stereotyped.removeStereotype(stereotype);
	}

	public boolean hasStereotype(String name) {
		return stereotyped.hasStereotype(name);
	}

	public int stereotypeCount() {
		return stereotyped.stereotypeCount();
	}

	public String[] toStereotypeArray() {
		return stereotyped.toStereotypeArray();
	}

	public Iterator stereotypeIterator() {
		return stereotyped.stereotypeIterator();
	}

	public Iterator stereotypeModelIterator() {
		return stereotyped.stereotypeModelIterator();
	}

	public IStereotype[] toStereotypeModelArray() {
		return stereotyped.toStereotypeModelArray();
	}

	public void addStereotypes(String name) {
		stereotyped.addStereotypes(name);
	}

	public void removeStereotypes(String name) {
		stereotyped.removeStereotypes(name);
	}

	public boolean hasStereotypes(String name) {
		return stereotyped.hasStereotypes(name);
	}

	public int stereotypesCount() {
		return stereotyped.stereotypesCount();
	}

	public String[] toStereotypesArray() {
		return stereotyped.toStereotypesArray();
	}

	public Iterator stereotypesIterator() {
		return stereotyped.stereotypesIterator();
	}

	public Iterator stereotypesModelIterator() {
		return stereotyped.stereotypesModelIterator();
	}

	public IStereotype[] toStereotypesModelArray() {
		return stereotyped.toStereotypesModelArray();
	}

	public void setTaggedValues(ITaggedValueContainer taggedValues) {
		stereotyped.setTaggedValues(taggedValues);
	}

	public ITaggedValueContainer getTaggedValues() {
		return stereotyped.getTaggedValues();
	}

	/** The wrappers of the elements, in their order, in the array given; null for no elements. */
	static <T> T[] wrapAll(ModelElement2[] elements, T[] result) {
		if (elements == null) {
			return null;
		}
		for (int i = 0; i < elements.length; i++) {
			// The cast to T is unchecked, but the array store is checked, so a wrapper that is not
			// of result's component type throws ArrayStoreException here; result must hold at
			// least elements.length entries.
			result[i] = (T) wrap(elements[i]);
		}
		return result;
	}

	public int fromRelationshipCount() {
		return value.fromRelationshipCount();
	}

	public ISimpleRelationship[] toFromRelationshipArray() {
		ModelElement2[] models = value.toFromRelationshipArray();
		// wrap builds a new wrapper on every call, so two calls give different wrapper objects for
		// the same relationships; compare them by getModelElement.
		return wrapAll(models, new ISimpleRelationship[models.length]);
	}

	public Iterator fromRelationshipIterator() {
		// Wraps lazily: each next() builds the wrapper of just the element it reaches.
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
		// Asks with true, unlike the readers, so the add has a collection to go into; a value that
		// is not a ModelElementWrapper fails the cast with ClassCastException.
		value.getGenericValues(true).addMetaModelElement(((ModelElementWrapper) genericValue).getModelElement());
	}

	public void removeGenericValue(IGenericValue genericValue) {
		// The check comes before the lookup, so a read-only element refuses even a removal that
		// would find nothing to remove.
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
		// The index is resolved to a wrapper first, and the writability check runs only after
		// that, inside removeGenericValue.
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
		// With no collection the result is null, not an empty array, although genericValueCount
		// then gives 0 and genericValueIterator an empty iterator.
		ModelElement2[] elements = values == null ? null : values.toMetaModelElementArray();
		return elements == null ? null : wrapAll(elements, new IGenericValue[elements.length]);
	}
}
