/*
 * Reacts to work item events for one process step shown on an activity panel. Each handler first
 * rebuilds and redraws the panel's artifacts, then calls a ProcessActions check. When the check
 * returns false, the new element is removed and the panel rebuilt again; otherwise the button
 * labels are refreshed. For chart, RACI and data table diagram artifacts that pass the check,
 * onArtifact goes on to open their configuration.
 */
package app.activity;

import app.archive.ViewFlags;
import app.chart.ChartConfigDialog;
import app.deliverable.ProcessActions;
import app.diagram.Diagram;
import app.diagram.DiagramPart;
import app.diagram.ModelEvent;
import app.workitem.ArtifactDefinition;
import app.workitem.ArtifactPair;
import app.workitem.WorkItemBuilder;
import app.workitem.WorkItemListener;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitChart;
import app.workitem.transit.TransitNode;
import app.workitem.transit.WorkItemDefinition;

class repository implements WorkItemListener {
	final ActivityPanel panel;
	final EAProcessStepModel step;

	repository(ActivityPanel activityPanel, EAProcessStepModel step) {
		this.panel = activityPanel;
		this.step = step;
	}

	/**
	 * The panel is rebuilt before the check and again after any removal, each time followed by
	 * revalidate and repaint so Swing lays out and redraws the changed components.
	 */
	public void onFormPart(EAProcessStepModel serviceProcessStep,
			TimerEventRef revision, WorkItemDefinition workItemDef) {
		panel.rebuildArtifacts(serviceProcessStep, revision);
		panel.revalidate();
		panel.repaint();

		if (!ProcessActions.confirmRemoval(panel, workItemDef)) {
			WorkItemBuilder.removeElement(workItemDef);
			panel.rebuildArtifacts(serviceProcessStep, revision);
			panel.revalidate();
			panel.repaint();
		} else {
			// Passes null for the artifact definition, so only the work item definition is given
			// for the label refresh.
			panel.refreshButtonLabels(workItemDef, null);
		}
	}

	public void onArtifact(EAProcessStepModel serviceProcessStep,
			TimerEventRef revision, ArtifactPair pair) {
		panel.rebuildArtifacts(serviceProcessStep, revision);
		panel.revalidate();
		panel.repaint();

		if (!ProcessActions.confirmArtifactAction(panel,
				pair.revision)) {
			WorkItemBuilder.removeArtifact(pair.revision);
			panel.rebuildArtifacts(serviceProcessStep, revision);
			panel.revalidate();
			panel.repaint();
		} else {
			panel.refreshButtonLabels(null, pair.definition);
			// Only DiagramNode and TransitNode revisions go further; the diagram type is read from
			// whichever of the two it is.
			if ((pair.revision instanceof DiagramNode)
					|| (pair.revision instanceof TransitNode)) {
				String artType;
				if (pair.revision instanceof DiagramNode) {
					artType = ((DiagramNode) pair.revision).getDiagramType();
				} else {
					artType = ((TransitNode) pair.revision).getDiagramType();
				}

				// Chart and RACI diagrams open the chart config dialog with the revision's chart
				// setting and that of secondRevision; if the revision has no chart setting,
				// nothing opens.
				if ("ChartDiagram".equals(artType)
						|| "RACIDiagram".equals(artType)) {
					TransitChart chart;
					TransitChart emptyChart;

					// secondRevision is cast to the same class as revision, so both must be of
					// that type.
					if (pair.revision instanceof DiagramNode) {
						chart = ((DiagramNode) pair.revision).getChartSetting();
						emptyChart = ((DiagramNode) pair.secondRevision)
								.getChartSetting();
					} else {
						chart = ((TransitNode) pair.revision).getChartSetting();
						emptyChart = ((TransitNode) pair.secondRevision)
								.getChartSetting();
					}

					if (chart != null) {
						ChartConfigDialog.showDialog(chart, emptyChart, panel);
					}
				} else if ("DataTableDiagram".equals(artType)) {
					// Data table diagrams are opened with options and as an artifact on the panel;
					// the diagram is then put into configuring mode.
					ArtifactDefinition definition = pair.revision.getDefinition();

					Diagram dia =
						ArtifactListDialog.openDiagramWithOptions(
								step, definition, new ViewFlags());
					ArtifactListDialog.openArtifact(panel, step,
							definition, null, new ViewFlags());

					// The returned Diagram is cast to DiagramPart so TurnOnConfiguringMode can be
					// fired on it.
					DiagramPart part = (DiagramPart) dia;
					part.fire(ModelEvent.TurnOnConfiguringMode);
				}
			}
		}
	}
}
