package com.vp.plugin.model;

import java.util.Iterator;

/**
 * A model element that points at one IGenericModel through setRef and getRef, and is collected by
 * IGenericModel.addRefValue. It also carries stereotypes, tagged values and nested generic values.
 * The raw iterators return Object, so each element must be cast.
 */
public interface IGenericRefValue extends IModelElement {

	/**
	 * These keys match the strings IGenericModel and IGenericValue use for the same properties.
	 */
	String PROP_TRANSIT_FROM = "transitFrom";
	String PROP_TRANSIT_TO = "transitTo";
	/**
	 * addStereotype and removeStereotype each have a String and an IStereotype overload, so
	 * passing a bare null is ambiguous and will not compile; cast it to choose one. The
	 * plural-named variants take the same String argument as the singular ones.
	 */
	String PROP_STEREOTYPES = "stereotypes";
	String PROP_TAGGED_VALUES = "taggedValues";
	/**
	 * Generic values here are IGenericValue objects, which may hold further generic values of
	 * their own.
	 */
	String PROP_GENERIC_VALUES = "genericValues";
	/**
	 * Names the single reference to an IGenericModel, kept apart from the list under
	 * PROP_GENERIC_VALUES.
	 */
	String PROP_REF = "ref";

	/**
	 * @return the count of related relationship where this model element is in the 'from' end.
	 */
	int fromRelationshipCount();

	/**
	 * @return the array of related simple relationship where this model element is in the 'from' end.
	 */
	ISimpleRelationship[] toFromRelationshipArray();

	/**
	 * @return the iterator of related relationship where this model element is in the 'from' end.
	 */
	Iterator fromRelationshipIterator();

	/**
	 * @return the count of related relationship where this model element is in the 'to' end.
	 */
	int toRelationshipCount();

	/**
	 * @return the array of related simple relationship where this model element is in the 'to' end.
	 */
	ISimpleRelationship[] toToRelationshipArray();

	/**
	 * @return the iterator of related relationship where this model element is in the 'to' end.
	 */
	Iterator toRelationshipIterator();

	/**
	 * @return the count of related relationship end models who has this model element as a child.
	 */
	int fromRelationshipEndCount();

	/**
	 * @return the array of related relationship end models who has this model element as a child.
	 */
	IRelationshipEnd[] toFromRelationshipEndArray();

	/**
	 * @return the iterator of related relationship end models who has this model element as a child.
	 */
	Iterator fromRelationshipEndIterator();

	/**
	 * @return the count of related relationship end models who has this model element as a parent.
	 */
	int toRelationshipEndCount();

	/**
	 * @return the array of related relationship end models who has this model element as a parent.
	 */
	IRelationshipEnd[] toToRelationshipEndArray();

	/**
	 * @return the iterator of related relationship end models who has this model element as a parent.
	 */
	Iterator toRelationshipEndIterator();

	/**
	 * Adds a stereotype to this model element.
	 * @param stereotype The stereotype to add.
	 * @see #addStereotype(IStereotype stereotype)
	 */
	void addStereotype(String stereotype);

	/**
	 * Removes a stereotype from this model element.
	 * @param stereotype The stereotype to be removed.
	 * @see #removeStereotype(IStereotype stereotype)
	 */
	void removeStereotype(String stereotype);

	/**
	 * Adds a stereotype to this model element.
	 * @param stereotype The stereotype to add.
	 */
	void addStereotype(IStereotype stereotype);

	/**
	 * Removes a stereotype from this model element.
	 * @param stereotype The stereotype to remove.
	 */
	void removeStereotype(IStereotype stereotype);

	/**
	 * Checks if the model has the stereotype.
	 */
	boolean hasStereotype(String stereotype);

	/**
	 * @return the count of stereotype of this model element.
	 * @see #stereotypesCount()
	 */
	int stereotypeCount();

	/**
	 * @return an array of stereotypes applied to this model element.
	 * @see #toStereotypesArray()
	 */
	String[] toStereotypeArray();

	/**
	 * @return an iterator of stereotypes applied to this model element.
	 * @see #stereotypesIterator()
	 */
	Iterator stereotypeIterator();

	/**
	 * @return an iterator of stereotypes applied to this model element.
	 */
	Iterator stereotypeModelIterator();

	/**
	 * @return an array of stereotypes applied to this model element.
	 */
	IStereotype[] toStereotypeModelArray();

	/**
	 * Adds a stereotype to this model element.
	 * @param stereotype The stereotype to add.
	 * @see #addStereotype(String stereotype)
	 */
	void addStereotypes(String stereotype);

	/**
	 * Removes a stereotype from this model element.
	 * @param stereotype The stereotype to be removed.
	 * @see #removeStereotype(String stereotype)
	 */
	void removeStereotypes(String stereotype);

	/**
	 * Checks if the model has the stereotype.
	 */
	boolean hasStereotypes(String stereotype);

	/**
	 * @return the count of stereotypes applied to this model element.
	 * @see #stereotypeCount()
	 */
	int stereotypesCount();

	/**
	 * @return an array of stereotypes applied to this model element.
	 * @see #toStereotypeArray()
	 */
	String[] toStereotypesArray();

	/**
	 * @return an iterator of stereotypes applied to this model element.
	 * @see #stereotypeIterator()
	 */
	Iterator stereotypesIterator();

	/**
	 * @return an iterator of stereotypes of this model element.
	 */
	Iterator stereotypesModelIterator();

	/**
	 * @return an array of stereotypes applied to this model element.
	 */
	IStereotype[] toStereotypesModelArray();

	/**
	 * Sets the tagged value on this model element.
	 * @param taggedValues the tagged value container
	 */
	void setTaggedValues(ITaggedValueContainer taggedValues);

	/**
	 * Gets the tagged value of this model element.
	 * @return tagged value container
	 */
	ITaggedValueContainer getTaggedValues();

	/**
	 * Adds a generic value to this model element.
	 * @param genericValue generic value to be added
	 */
	void addGenericValue(IGenericValue genericValue);

	/**
	 * Removes a generic value.
	 * @param genericValue generic value to be removed
	 */
	void removeGenericValue(IGenericValue genericValue);

	/**
	 * Gets the generic value using the index.
	 * @param index the index of generic value
	 * @return the generic value
	 */
	IGenericValue getGenericValueByIndex(int index);

	/**
	 * Removes generic value with specified index.
	 * @param index the specified index
	 */
	void removeGenericValueByIndex(int index);

	/**
	 * @return the count of generic values.
	 */
	int genericValueCount();

	/**
	 * @return the iterator of generic value.
	 */
	Iterator genericValueIterator();

	/**
	 * Array form of the generic values. getGenericValueByIndex and removeGenericValueByIndex take
	 * indexes from 0 to genericValueCount() - 1, so an empty list has none.
	 */
	IGenericValue[] toGenericValueArray();

	/**
	 * Sets the reference generic model .
	 * @param ref the generic model to be set
	 */
	void setRef(IGenericModel ref);

	/**
	 * Gets the reference generic model.
	 * @return the generic model reference
	 */
	IGenericModel getRef();

}
