package com.vp.plugin.model;

import java.util.Iterator;

/**
 * A model element of a user-defined type, named by getGenericModelType, that carries stereotypes,
 * tagged values, nested generic values, reference values and a description. The count, array and
 * iterator forms of each accessor cover the same collection. The iterators are raw, so each
 * element must be cast.
 */
public interface IGenericModel extends IModelElement {

	/**
	 * These keys are the same strings that IGenericRefValue and IGenericValue declare for their
	 * shared properties, so matching by name works across all three.
	 */
	String PROP_TRANSIT_FROM = "transitFrom";
	String PROP_TRANSIT_TO = "transitTo";
	/**
	 * addStereotype and removeStereotype each have a String and an IStereotype overload, so a bare
	 * null argument is ambiguous and does not compile; cast it to pick one. The plural-named
	 * variants take the same String argument as the singular ones.
	 */
	String PROP_STEREOTYPES = "stereotypes";
	String PROP_TAGGED_VALUES = "taggedValues";
	/**
	 * Generic values are IGenericValue objects, which can hold generic values of their own, so
	 * this list is the root of a tree.
	 */
	String PROP_GENERIC_VALUES = "genericValues";
	String PROP_GENERIC_MODEL_TYPE = "genericModelType";
	String PROP_DOCUMENTATION = "documentation";
	/**
	 * Reference values are IGenericRefValue objects added through addRefValue; each one points at
	 * an IGenericModel through setRef.
	 */
	String PROP_REF_VALUES = "refValues";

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
	 * Array form of the generic values. getGenericValueByIndex and removeGenericValueByIndex
	 * expect an index from 0 to genericValueCount() - 1, so an empty list has no valid index.
	 */
	IGenericValue[] toGenericValueArray();

	/**
	 * Sets the generic model type.
	 * @param genericModelType the generic model type
	 */
	void setGenericModelType(String genericModelType);

    /**
      * Gets the generic model type.
      * @return the generic model type
      */
	 String getGenericModelType();

	 /**
	  * Sets the description of model element.
	  * @param description the description of model element
	  */
	 void setDescription(String description);

	/**
	 * Gets the description of model element.
	 * @return the description of model element
	 */
	String getDescription();
	
    /**
     * HTML form of the description, with its own setter beside setDescription.
     */
    void setHTMLDescription(String html);

    String getHTMLDescription();

    /**
     * Parameter names are not part of a Java signature, so this is the same method the other
     * interfaces declare with an includeMarkup flag; a class implementing both supplies one body.
     */
    String getHTMLDescription(boolean convertCRLF);

	/**
	 * Adds the reference value.
	 * @param refValue the ref value to be added
	 */
	void addRefValue(IGenericRefValue refValue);

	/**
	 * Removes the ref value.
	 * @param refValue the ref value to be removed
	 */
	void removeRefValue(IGenericRefValue refValue);

	/**
	 * Gets the ref value using the specified index.
	 * @param index the specified index
	 * @return the ref value
	 */
	IGenericRefValue getRefValueByIndex(int index);

	/**
	 * Removes the ref value with specified index.
	 * @param index the specified index to be removed
	 */
	void removeRefValueByIndex(int index);

	/**
	 * @return the count of ref values
	 */
	int refValueCount();

	/**
	 * @return the iterator of the ref value
	 */
	Iterator refValueIterator();

	/**
	 * Array form of the reference values; the by-index accessors expect 0 to refValueCount() - 1.
	 */
	IGenericRefValue[] toRefValueArray();

}
