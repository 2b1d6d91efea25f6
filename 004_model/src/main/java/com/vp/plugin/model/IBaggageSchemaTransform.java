package com.vp.plugin.model;

import java.util.Iterator;

/**
 * Transforms one baggage schema into another through element schema mappings and property schema
 * mappings, two child kinds kept apart: each by-index, count, iterator and array accessor covers
 * one kind only.
 */
public interface IBaggageSchemaTransform extends IModelElement {

	/**
	 * Adds an element schema mapping as a child of this element.
	 */
	void addBaggageElementSchemaMapping(IBaggageElementSchemaMapping child);

	void removeBaggageElementSchemaMapping(IBaggageElementSchemaMapping child);

	/**
	 * Index from 0 to baggageElementSchemaMappingCount() - 1, counting only children of this kind.
	 */
	IBaggageElementSchemaMapping getBaggageElementSchemaMappingByIndex(int index);

	void removeBaggageElementSchemaMappingByIndex(int index);

	/**
	 * Puts the children of this kind in the order of the array.
	 */
	void reorderBaggageElementSchemaMapping(IBaggageElementSchemaMapping[] children);

	int baggageElementSchemaMappingCount();

	/**
	 * Raw iterator: each element is an IBaggageElementSchemaMapping.
	 */
	Iterator baggageElementSchemaMappingIterator();

	IBaggageElementSchemaMapping[] toBaggageElementSchemaMappingArray();

	/**
	 * Creates an element schema mapping as a child of this element and returns it.
	 */
	IBaggageElementSchemaMapping createBaggageElementSchemaMapping();

	IBaggageElementSchemaMapping getBaggageElementSchemaMappingByName(String name);

	/**
	 * Adds a property schema mapping as a child of this element.
	 */
	void addBaggagePropertySchemaMapping(IBaggagePropertySchemaMapping child);

	void removeBaggagePropertySchemaMapping(IBaggagePropertySchemaMapping child);

	/**
	 * Index from 0 to baggagePropertySchemaMappingCount() - 1, counting only children of this kind.
	 */
	IBaggagePropertySchemaMapping getBaggagePropertySchemaMappingByIndex(int index);

	void removeBaggagePropertySchemaMappingByIndex(int index);

	/**
	 * Puts the children of this kind in the order of the array.
	 */
	void reorderBaggagePropertySchemaMapping(IBaggagePropertySchemaMapping[] children);

	int baggagePropertySchemaMappingCount();

	/**
	 * Raw iterator: each element is an IBaggagePropertySchemaMapping.
	 */
	Iterator baggagePropertySchemaMappingIterator();

	IBaggagePropertySchemaMapping[] toBaggagePropertySchemaMappingArray();

	/**
	 * Creates a property schema mapping as a child of this element and returns it.
	 */
	IBaggagePropertySchemaMapping createBaggagePropertySchemaMapping();

	IBaggagePropertySchemaMapping getBaggagePropertySchemaMappingByName(String name);

	void setTaggedValues(ITaggedValueContainer taggedValues);

	ITaggedValueContainer getTaggedValues();
}
