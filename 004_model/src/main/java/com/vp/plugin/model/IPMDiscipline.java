package com.vp.plugin.model;

/**
 * The project-management discipline of an element (setPmDiscipline, getPmDiscipline).
 */
public interface IPMDiscipline extends IModelElement {
}
