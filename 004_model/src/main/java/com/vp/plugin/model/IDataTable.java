package com.vp.plugin.model;

import java.util.Iterator;

/**
 * A data table. The raw iterators return Object, so each element must be cast.
 */
public interface IDataTable extends IModelElement {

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
}
