/*
 * Describes the document category for the explorer rows: a localized "Document" label and the
 * FileKind.DOCUMENT type, given to the AbstractFileFilter base.
 */
package app.explorer;

import app.i18n.Messages;

public class DocumentCategory extends AbstractFileFilter {
	@Override
	public String getLabel() {
		return Messages.get("Document");
	}

	@Override
	protected FileKind getType() {
		return FileKind.DOCUMENT;
	}
}
