package com.vp.plugin.model;

/**
 * A relationship whose two ends are IRelationshipEnd models, such as an association.
 */
public interface IEndRelationship extends IModelElement {
}
