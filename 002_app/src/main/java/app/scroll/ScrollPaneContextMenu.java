/*
 * Overview handler for the scroll pane: it reports the pane and its diagram as targets and opens
 * the settings dialog for the pane's diagram and model repository. The constructor fills a list
 * through addItems and installs those entries as the items of SELECT_GRID_MODEL.
 */
package app.scroll;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import app.dialog.SettingsDialog;
import app.diagram.Diagram;
import app.overview.AbstractOverviewHandler;
import app.overview.OverviewItem;
import app.overview.OverviewModel;

class ScrollPaneContextMenu extends AbstractOverviewHandler {
	final ScrollPaneHost host;

	public ScrollPaneContextMenu(ScrollPaneHost host, OverviewModel overviewPanel) {
		super(overviewPanel);
		this.host = host;
		// The list is typed to hold OverviewItem objects, because the toArray cast fails for any
		// other element type.
		ArrayList devices = new ArrayList(10);
		addItems(devices);
		SELECT_GRID_MODEL.setItems(
			(OverviewItem[]) devices.toArray(new OverviewItem[devices.size()]));
	}

	@Override
	protected Component getTargetComponent() {
		return host.view;
	}

	@Override
	protected Diagram getDiagram() {
		return host.view.diagramModel;
	}

	@Override
	protected void openSettings() {
		SettingsDialog.show(SwingUtilities.getRoot(host.view), host.view.diagramModel.getModelRepository(),
			host.view.diagramModel, null);
	}
}
