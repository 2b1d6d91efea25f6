/*
 * Works out once, in its constructor, which legend names the editor's diagram permits, then
 * answers name checks against that result for as long as the filter exists.
 */
package app.priromex;

import java.util.HashSet;

import app.view.Owner;
import app.diagram.Diagram;
import app.viewpoint.ViewpointCatalog;
import app.workitem.transit.LegendCollection;
import app.workitem.transit.LegendHolder;
import app.workitem.transit.PriroMexModel;
import app.workitem.transit.Viewpoint;

/**
 * Filters shape legend name keys to only include those defined on the current
 * diagram's viewpoint or diagram-level legend holder.
 * <p>
 * When neither defines any legends, the filter allows all names.
 */
public final class LegendNameFilter {
	
	/**
	 * Null means no restriction. Otherwise it holds the names from both sources, with duplicates
	 * kept once.
	 */
	private final HashSet<String> allowedNames;

	public LegendNameFilter(Owner editor) {
		LegendCollection viewpointLegends = null;
		LegendCollection diagramLegends = null;

		// An editor that is not a DiagramEditor, or one with no diagram, leaves both sources null,
		// so every name is allowed.
		if (editor instanceof DiagramEditor) {
			Diagram diagram = ((DiagramEditor) editor).getDiagram();
			if (diagram != null) {
				Viewpoint viewpoint = new ViewpointCatalog().findViewpointFor(diagram);
				if (viewpoint != null) {
					viewpointLegends = viewpoint.getShapeLegends(false);
				}
				LegendHolder holder = diagram.getLegendHolder(false);
				if (holder != null) {
					diagramLegends = holder.getLegends(false);
				}
			}
		}

		// A source counts only when it exists and is not empty. For example, an empty viewpoint
		// collection plus a diagram holder with legends A and B gives the allowed set {A, B}.
		if ((viewpointLegends != null && !viewpointLegends.isMetaModelElementEmpty())
				|| (diagramLegends != null && !diagramLegends.isMetaModelElementEmpty())) {
			allowedNames = new HashSet<String>();
			if (viewpointLegends != null && !viewpointLegends.isMetaModelElementEmpty()) {
				for (PriroMexModel legend : viewpointLegends.getElements()) {
					allowedNames.add(legend.getName());
				}
			}
			if (diagramLegends != null && !diagramLegends.isMetaModelElementEmpty()) {
				for (PriroMexModel legend : diagramLegends.getElements()) {
					allowedNames.add(legend.getName());
				}
			}
		} else {
			allowedNames = null;
		}
	}

	public boolean isAllowed(String name) {
		// A null name is accepted even when a restricting set exists.
		if (name == null || allowedNames == null) {
			return true;
		}
		return allowedNames.contains(name);
	}
}
