/*
 * Describes the application category for the explorer rows: a localized "Application" label and
 * the FileKind.APPLICATION type, given to the AbstractFileFilter base.
 */
package app.explorer;

import app.i18n.Messages;

public class ApplicationCategory extends AbstractFileFilter {
	@Override
	public String getLabel() {
		return Messages.get("Application");
	}

	@Override
	protected FileKind getType() {
		return FileKind.APPLICATION;
	}
}
