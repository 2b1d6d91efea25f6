package com.vp.plugin.model;

/**
 * The project-management difficulty of an element (setPmDifficulty, getPmDifficulty).
 */
public interface IPMDifficulty extends IModelElement {
}
