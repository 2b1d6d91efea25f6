package com.vp.plugin.model;

/**
 * A query of a data table.
 */
public interface IDataTableQuery extends IModelElement {
}
