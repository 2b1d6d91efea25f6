package com.vp.plugin.model;

import java.util.Iterator;

/**
 * A final state of a state machine: a model element with comments, voices, references and project
 * fields (IHasChildrenBaseModelElement), its relationships, stereotypes, tagged values and quality
 * score. The raw iterators return Object, so each element must be cast.
 */
public interface IFinalState2 extends IHasChildrenBaseModelElement {

	/**
	 * @return the count of related relationships where this element is at the 'from' end.
	 */
	int fromRelationshipCount();

	ISimpleRelationship[] toFromRelationshipArray();

	Iterator fromRelationshipIterator();

	/**
	 * @return the count of related relationships where this element is at the 'to' end.
	 */
	int toRelationshipCount();

	ISimpleRelationship[] toToRelationshipArray();

	Iterator toRelationshipIterator();

	/**
	 * @return the count of relationship ends that hold this element as a child.
	 */
	int fromRelationshipEndCount();

	IRelationshipEnd[] toFromRelationshipEndArray();

	Iterator fromRelationshipEndIterator();

	/**
	 * @return the count of relationship ends that hold this element as a parent.
	 */
	int toRelationshipEndCount();

	IRelationshipEnd[] toToRelationshipEndArray();

	Iterator toRelationshipEndIterator();

	/**
	 * Adds the stereotype of that name; a bare null argument is ambiguous between the two
	 * overloads, so cast it to pick one.
	 */
	void addStereotype(String stereotype);

	void removeStereotype(String stereotype);

	/**
	 * Adds a stereotype model; its base type must be this element's model type.
	 */
	void addStereotype(IStereotype stereotype);

	void removeStereotype(IStereotype stereotype);

	boolean hasStereotype(String stereotype);

	int stereotypeCount();

	/**
	 * Raw iterator: each element is an IStereotype.
	 */
	Iterator stereotypeModelIterator();

	IStereotype[] toStereotypeModelArray();

	void setTaggedValues(ITaggedValueContainer taggedValues);

	ITaggedValueContainer getTaggedValues();

	int getQualityScore();

	String getQualityReason();
}
