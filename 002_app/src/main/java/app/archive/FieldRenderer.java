/*
 * Abstract base for renderers bound to one qualified class name; subclasses draw a connector's
 * data onto a Swing component using a CopyContext.
 */
package app.archive;

import javax.swing.JComponent;

import app.workitem.transit.ConnectorRef;

public abstract class FieldRenderer {

	private final QualifiedClassName context;

	public FieldRenderer(QualifiedClassName context) {
		this.context = context;
	}

	public QualifiedClassName getContext() {
		return context;
	}

	protected abstract void render(JComponent target, ConnectorRef source, CopyContext context);

}
