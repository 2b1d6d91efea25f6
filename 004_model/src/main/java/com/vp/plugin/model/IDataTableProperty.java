package com.vp.plugin.model;

/**
 * A property of a data table.
 */
public interface IDataTableProperty extends IModelElement {
}
