/*
 * Unchecked; GraphModelParser.parse logs it and then skips onModelComplete.
 */
package app.diagram.loader;

public class GraphParseException extends RuntimeException {
	public GraphParseException(String message) {
		super(message);
	} // GraphParseException
} // GraphParseException
