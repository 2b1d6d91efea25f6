package com.vp.plugin.model;

/**
 * A container of baggage owners.
 */
public interface IBaggageOwnerContainer extends IModelElement {
}
