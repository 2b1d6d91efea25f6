package app.explorer;

import app.i18n.Messages;

/**
 * Row descriptor for FileKind.OTHER entries, labelled through Messages.
 */
public class OtherCategory extends AbstractFileFilter {
	@Override
	public String getLabel() {
		return Messages.get("Other");
	}

	@Override
	protected FileKind getType() {
		return FileKind.OTHER;
	}
}
