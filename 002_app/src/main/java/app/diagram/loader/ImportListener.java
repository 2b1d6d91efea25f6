package app.diagram.loader;

import app.diagram.DiagramElement2;
import app.diagram.Diagram;

/**
 * Receives notification on the progress of a diagram import.
 */
public interface ImportListener {

	/**
	 * Called if a cell was imported into a diagram.
	 * 
	 * @param cell the imported cell.
	 */
	public void onCellImported(DiagramElement2 cell);
	
	/**
	 * Called if a model was parsed.
	 * 
	 * @param diagram the diagram description parsed.
	 */
	public void onModelParsed(Diagram diagram);
}
