package com.vp.plugin.model;

/**
 * Maps one baggage property schema onto another (see IBaggageSchemaTransform).
 */
public interface IBaggagePropertySchemaMapping extends IModelElement {
}
