/*
 * Describes the archive category for the explorer rows: a localized "Archive" label and the
 * FileKind.ARCHIVE type, given to the AbstractFileFilter base.
 */
package app.explorer;

import app.i18n.Messages;

public class ArchiveCategory extends AbstractFileFilter {
	@Override
	public String getLabel() {
		return Messages.get("Archive");
	}

	@Override
	protected FileKind getType() {
		return FileKind.ARCHIVE;
	}
}
