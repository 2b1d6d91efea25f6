/*
 * Describes the video category for the explorer rows: a localized "Video" label and the
 * FileKind.VIDEO type, given to the AbstractFileFilter base.
 */
package app.explorer;

import app.i18n.Messages;

public class VideoCategory extends AbstractFileFilter {
	@Override
	public String getLabel() {
		return Messages.get("Video");
	}

	@Override
	protected FileKind getType() {
		return FileKind.VIDEO;
	}
}
