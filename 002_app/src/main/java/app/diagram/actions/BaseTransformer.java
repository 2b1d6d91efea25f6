package app.diagram.actions;

/**
 * The saved view state of a panel with previews (RecentDiagramsPanel): the item that had the
 * keyboard focus and the one selected.
 */
public class BaseTransformer extends ViewState {
    PreviewItem focusedItem;
    PreviewItem selectedItem;
}
