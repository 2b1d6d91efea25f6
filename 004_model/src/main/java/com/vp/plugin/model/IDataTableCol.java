package com.vp.plugin.model;

/**
 * A column of a data table.
 */
public interface IDataTableCol extends IModelElement {
}
