/*
 * Fixed set of six kinds that a view element can be.
 */
package app.grid;

public enum ViewElementKind {
	Grouping, Caption, Content, Row, Column, Table
}
