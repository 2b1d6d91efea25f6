package app.scroll;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

import app.overview.OverviewHandler;
import app.overview.OverviewHost;
import app.overview.OverviewModel;

/**
 * Connects the overview panel to the scroll pane: the pane is both component and view, dragging is
 * turned off, and handlers are ScrollPaneContextMenu instances.
 */
class ScrollPaneHost implements OverviewHost {
	final DiagramScrollPane view;

	ScrollPaneHost(DiagramScrollPane view) {
		this.view = view;
	}

	@Override
	public JScrollBar getVerticalScrollBar() {
		return view.verticalScrollBar;
	}

	@Override
	public JScrollBar getHorizontalScrollBar() {
		// The bottom bar is reported, not the ruler-area bar, so the overview follows scrolling of
		// the whole content.
		return view.bottomScrollBar;
	}

	@Override
	public JComponent getComponent() {
		return view;
	}

	@Override
	public JComponent getView() {
		return view;
	}

	@Override
	public OverviewHandler createHandler(OverviewModel overviewPanel) {
		return new ScrollPaneContextMenu(this, overviewPanel);
	}

	@Override
	public boolean isDragEnabled() {
		return false;
	}
}
