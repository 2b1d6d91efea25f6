package com.vp.plugin.model;

/**
 * A simple relationship with a description and the children of IHasChildrenBaseSimpleRelationship.
 */
public interface IHasRelationshipHasChildrenBaseSimpleRelationship extends IHasChildrenBaseSimpleRelationship {
}
