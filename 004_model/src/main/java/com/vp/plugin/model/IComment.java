package com.vp.plugin.model;

/**
 * A comment attached to a model element (see the comment accessors of the IHasChildrenBase
 * interfaces).
 */
public interface IComment extends IModelElement {
}
