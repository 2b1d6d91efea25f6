/*
 * Renderer that adds nothing to BaseRenderer; EmptyNodeFactory creates it.
 */
package app.diagram.template;

public class EmptyNode extends BaseRenderer {
}
