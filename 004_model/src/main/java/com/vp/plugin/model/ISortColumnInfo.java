package com.vp.plugin.model;

/**
 * How a data table sorts on one column.
 */
public interface ISortColumnInfo extends IModelElement {
}
