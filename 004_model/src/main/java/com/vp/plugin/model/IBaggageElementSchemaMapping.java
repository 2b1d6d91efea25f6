package com.vp.plugin.model;

/**
 * Maps one baggage element schema onto another, with its tagged values.
 */
public interface IBaggageElementSchemaMapping extends IModelElement {

	void setTaggedValues(ITaggedValueContainer taggedValues);

	ITaggedValueContainer getTaggedValues();
}
