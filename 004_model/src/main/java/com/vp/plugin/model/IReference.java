package com.vp.plugin.model;

/**
 * A reference link attached to a model element (file, folder, URL, diagram or shape).
 */
public interface IReference extends IModelElement {
}
