/*
 * Callbacks an EntryList fires after an entry has been added to it or removed from it.
 */
package app.anim;

public interface EntryListener {

	public void onEntryAdded(ModelElementEntry entry);

	public void onEntryRemoved(ModelElementEntry entry);
}
