/*
 * Reacts to the diagram part's model events for one ConfigOperationPanel; only
 * TurnOnConfiguringMode is handled, and other events are ignored. That event selects the
 * configuring radio, firing its item listeners as a click would. It also records Configuration for
 * the part's id, so later panels for that diagram open in configuring mode.
 */
package app.datatable.ui;

import app.diagram.DiagramPart;
import app.diagram.ModelEvent;
import app.diagram.ModelEventListener;

class ModeChangeListener implements ModelEventListener {
	final DiagramPart context;
	final ConfigOperationPanel panel;

	ModeChangeListener(ConfigOperationPanel element, DiagramPart contextModel) {
		panel = element;
		context = contextModel;
	}

	public void onModeEvent(ModelEvent event) {
		switch (event) {
		case TurnOnConfiguringMode:
			panel.configRadio.setSelected(true);
			ConfigOperationPanel.lastModeById.put(context.getId(), ViewMode.Configuration);
			break;
		}
	}
}
