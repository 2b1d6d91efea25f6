package com.vp.plugin.model;

/**
 * The project-management priority of an element (setPmPriority, getPmPriority).
 */
public interface IPMPriority extends IModelElement {
}
