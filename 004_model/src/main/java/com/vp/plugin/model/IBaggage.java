package com.vp.plugin.model;

/**
 * A baggage item held by an IBaggageOwner.
 */
public interface IBaggage extends IModelElement {
}
