package com.vp.plugin.model;

/**
 * The schema of one baggage property, held by an IBaggageElementSchema.
 */
public interface IBaggagePropertySchema extends IModelElement {
}
