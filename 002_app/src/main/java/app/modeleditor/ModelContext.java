/*
 * Element and diagram type names that decide ModelElementPanel's sections.
 */
package app.modeleditor;

public interface ModelContext {
	String getElementType();

	String getDiagramType();
}
