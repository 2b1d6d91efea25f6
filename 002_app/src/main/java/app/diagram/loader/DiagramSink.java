package app.diagram.loader;

import app.diagram.Diagram;

/**
 * Allows back notification of a diagram.
 */
public interface DiagramSink {
	/**
	 * Accepts a diagram.
	 * 
	 * @param diagram the loaded diagram.
	 */
	public void accept(Diagram diagram);
}
