package com.vp.plugin.model;

/**
 * A voice attached to a model element (see the voice accessors of the IHasChildrenBase
 * interfaces).
 */
public interface IVoice extends IModelElement {
}
