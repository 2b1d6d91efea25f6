/*
 * Renderer that adds nothing to BaseRenderer; EmptyMarkerFactory creates it.
 */
package app.diagram.template;

public class EmptyNodeBase extends BaseRenderer {
}
