/*
 * Declares no members; types implement it only as a marker.
 */
package app.docgen.columns;

public interface ColumnMarker
{
}
