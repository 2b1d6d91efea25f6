/*
 * Empty class marked deprecated; it declares no members.
 */
package app.dataview;

@Deprecated
public class LegacyMarker {
}
