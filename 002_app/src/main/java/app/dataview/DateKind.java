/*
 * Chooses whether a property is handled as a date, a time, or neither.
 */
package app.dataview;

public enum DateKind {
	date,
	time,
	no
}
