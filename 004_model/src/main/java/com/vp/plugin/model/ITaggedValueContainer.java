package com.vp.plugin.model;

/**
 * The tagged values of one model element, read and set as a whole through getTaggedValues and
 * setTaggedValues.
 */
public interface ITaggedValueContainer extends IModelElement {
}
