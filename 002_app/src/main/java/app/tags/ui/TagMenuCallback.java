/*
 * Receives TagMenu results: the checked tags after an applied change, or a newly created tag.
 */
package app.tags.ui;

import app.model.Tag;

public interface TagMenuCallback {
	public void updateTags(Tag[] allTags);

	public void updateTag(Tag tag);
}
