package app.artifact;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;
import chart.transform.ChartModelBuilder;

/**
 * Chart model builder that resolves no presentation for any element.
 */
final class EmptyElementSource extends ChartModelBuilder {

	/**
	 * Create a query of elements.
	 * 
	 * @param diagram the containing diagram
	 */
	EmptyElementSource(Diagram diagram) {
		super(diagram);
	}

	/**
	 * Get the presentation of a model element.
	 * 
	 * @param element the model element
	 * @return always null
	 */
	@Override
	public DiagramElement2 getPresentation(ModelElement2 element) {
		// Every element on this side is reported as having no presentation.
		return null;
	}

}
