/*
 * An empty, package-private final class carrying only @Deprecated.
 */
package app.diagram.template;

@Deprecated
final class DeprecatedMarker
{
}
