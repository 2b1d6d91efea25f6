package app.chooser;

import app.diagram.Diagram;

/**
 *	Operation aware of diagram context, for adjustment of editor in MacOS.
 */
interface ContextAction {

	/**
	 * Returns diagram on which operation is performed.
	 * @return diagram instance.
	 */
	Diagram getDiagram();

	/**
	 * Performs action code.
	 */
	void run();

}
