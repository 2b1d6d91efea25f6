package com.vp.plugin.model;

/**
 * A calculated value of a data table.
 */
public interface IDataTableCal extends IModelElement {
}
