package com.vp.plugin.model;

/**
 * The project-management status of an element (setPmStatus, getPmStatus).
 */
public interface IPMStatus extends IModelElement {
}
