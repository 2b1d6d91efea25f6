/*
 * Base type for saved panel state; RecentDiagramsPanel saves and restores it as BaseTransformer.
 */
package app.diagram.actions;

public class ViewState {
    ViewContextHolder context;
}
