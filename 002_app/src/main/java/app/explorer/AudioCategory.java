/*
 * Describes the audio category for the explorer rows: a localized "Audio" label and the
 * FileKind.AUDIO type, given to the AbstractFileFilter base.
 */
package app.explorer;

import app.i18n.Messages;

public class AudioCategory extends AbstractFileFilter {
	@Override
	public String getLabel() {
		return Messages.get("Audio");
	}

	@Override
	protected FileKind getType() {
		return FileKind.AUDIO;
	}
}
