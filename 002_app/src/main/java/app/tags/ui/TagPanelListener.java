/*
 * Notified by TagPanel after a chip click has removed a tag.
 */
package app.tags.ui;

public interface TagPanelListener {
	public void onTagsChanged();
}
