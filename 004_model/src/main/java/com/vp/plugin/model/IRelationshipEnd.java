package com.vp.plugin.model;

/**
 * One end of an IEndRelationship.
 */
public interface IRelationshipEnd extends IModelElement {
}
