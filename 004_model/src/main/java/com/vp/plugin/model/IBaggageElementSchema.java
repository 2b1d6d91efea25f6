package com.vp.plugin.model;

/**
 * The schema of a baggage element, with its tagged values.
 */
public interface IBaggageElementSchema extends IModelElement {

	void setTaggedValues(ITaggedValueContainer taggedValues);

	ITaggedValueContainer getTaggedValues();
}
