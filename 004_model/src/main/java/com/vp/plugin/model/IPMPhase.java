package com.vp.plugin.model;

/**
 * The project-management phase of an element (setPmPhase, getPmPhase).
 */
public interface IPMPhase extends IModelElement {
}
