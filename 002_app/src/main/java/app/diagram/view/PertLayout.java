/*
 * Computes initial PERT shape bounds from an EAPhaseModel root, one row per connector reference,
 * keyed by model element id for createTask to read.
 */
package app.diagram.view;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import app.diagram.Diagram;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;

/**
 * Computes the initial bounds of PERT chart shapes, keyed by model element id
 */
class PertLayout {
	private static final int TASK_WIDTH = 250;
	private static final int TASK_HEIGHT = 90;
	private static final int MARGIN = 80;	
	private static final int TOP_MARGIN = 50;
	
	private Map<String, Rectangle> rectangles = new HashMap<String, Rectangle>();
	
	public PertLayout(Diagram diagram) {
		ConnectorRef[] connectorRefs = ((EAPhaseModel)diagram.getRootElement(true)).getAspects(true).getItems();
		// Each row's width adds 330, task width plus margin, per section with a task and once more
		// for an artifact.
		int[] taskRowWidths = new int[connectorRefs.length];
		int maxRowWidth = 0;
		for (int i = 0; i < connectorRefs.length; i++) {
			EAProcessStepModel[] sections = connectorRefs[i].getActivities(true).getItems();
			for (int j = 0; j < sections.length; j++) {
				if (sections[j].getTask() != null) {
					taskRowWidths[i] += TASK_WIDTH + MARGIN;
				}
			}
			if (connectorRefs[i].getArtifact() != null) {
				taskRowWidths[i] += TASK_WIDTH + MARGIN;
			}
			// The line width below reserves an artifact slot, so a row without one is measured with it.
			maxRowWidth = Math.max(maxRowWidth, connectorRefs[i].getArtifact() != null
					? taskRowWidths[i] : taskRowWidths[i] + TASK_WIDTH + MARGIN);
		}
		
		// Example: a widest row of three tasks and an artifact measures 1320, so taskLineWidth is
		// 1320 - 250 - 160 = 910 and the artifact sits at x = 990.
		int taskLineWidth = maxRowWidth - TASK_WIDTH - 2 * MARGIN;
		for (int i = 0; i < connectorRefs.length; i++) {
			EAProcessStepModel[] sections = connectorRefs[i].getActivities(true).getItems();
			for (int j = 0; j < sections.length; j++) {
				if (sections[j].getTask() != null) {
					String taskId = sections[j].getTask().getId();
					int x;
					// A lone section is centred: x = 80 + (910 - 250) / 2 = 410. Otherwise section
					// j sits at 80 + 910 / n * j, dividing first, so three sections give 80, 383
					// and 686.
					if (sections.length == 1) {
						x = MARGIN + (taskLineWidth - TASK_WIDTH) / 2;
					} else {
						x = MARGIN + taskLineWidth / sections.length * j;
					}
					// Rows are 140 apart: row i starts at y = 50 + i * 140.
					Rectangle r = new Rectangle(x, 
							TOP_MARGIN + i * (TASK_HEIGHT + TOP_MARGIN), TASK_WIDTH, TASK_HEIGHT);
					rectangles.put(taskId, r);
				}
			}
			ArtifactDocument bd = connectorRefs[i].getArtifact();
			if (bd != null) {
				// The artifact's shape is keyed by its activity's id rather than the artifact's
				// own.
				String doId = bd.getActivity().getId();
				Rectangle r = new Rectangle(MARGIN + taskLineWidth, 
						TOP_MARGIN + i * (TASK_HEIGHT + TOP_MARGIN), TASK_WIDTH, TASK_HEIGHT);
				rectangles.put(doId, r);
			}
		}
	}
	
	public Rectangle getRectangle(String elementId) {
		return rectangles.get(elementId);
	}
	
}
