package com.vp.plugin.model;

/**
 * A relationship between two model elements, such as a dependency or a generalization.
 */
public interface ISimpleRelationship extends IModelElement {
}
