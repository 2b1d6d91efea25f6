package app.explorer;

import app.i18n.Messages;

/**
 * Row descriptor for FileKind.IMAGE entries, labelled through Messages.
 */
public class ImageCategory extends AbstractFileFilter {
	@Override
	public String getLabel() {
		return Messages.get("Image");
	}

	@Override
	protected FileKind getType() {
		return FileKind.IMAGE;
	}
}
