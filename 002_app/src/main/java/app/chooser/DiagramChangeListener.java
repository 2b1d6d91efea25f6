/*
 * Callback contract for editor lifecycle events. Each event concerns one editor: opening, closing,
 * activation, deactivation, modification, selection, zoom or update. A single separate notice is
 * sent once all editors are closed.
 */
package app.chooser;

import app.editor.Editor;

public interface DiagramChangeListener {
    public void onOpened(Editor openedEditor);

    public void onClosing(Editor closingEditor);

    public void onActivated(Editor activatedEditor);

    public void onDeactivated(Editor deactivatedEditor);

    public void onModified(Editor modifiedEditor);

    public void onSelectionChanged(Editor selectionView);

    public void onZoomChanged(Editor zoomedEditor);

    public void onUpdated(Editor updatedEditor);

    public void onAllClosed();
}
