package com.vp.plugin.model;

/**
 * The project-management iteration of an element (setPmIteration, getPmIteration).
 */
public interface IPMIteration extends IModelElement {
}
