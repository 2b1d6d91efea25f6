package app.artifact;

import javax.swing.JComponent;

import app.archive.CopyContext;
import app.archive.FieldRenderer;
import app.archive.QualifiedClassName;
import app.box.Dialogs;
import app.i18n.Messages;
import app.workitem.transit.ConnectorRef;

/**
 * Tells the user, over the given component, that the connector of its context has been archived,
 * naming it by its qualified name (phase.connector).
 */
final class QualifiedNameRenderer extends FieldRenderer {

	QualifiedNameRenderer(QualifiedClassName context) {
		super(context);
	}

	@Override
	protected void render(JComponent target, ConnectorRef source, CopyContext context) {
		Dialogs.showInfo(target, Messages.getMessage("Archived") + ": " + new QualifiedClassName(source));
	}
}
