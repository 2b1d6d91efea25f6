/*
 * Layout modes; ColumnLayout maps table kind 1 to Details and every other kind to Summary.
 */
package datatable.model;

public enum LayoutMode {
    Summary, Details,
}
