package com.vp.plugin.model;

/**
 * The project-management version of an element (setPmVersion, getPmVersion).
 */
public interface IPMVersion extends IModelElement {
}
