package com.vp.plugin.model;

/**
 * An instance of baggage.
 */
public interface IBaggageInstance extends IModelElement {
}
