/*
 * Callbacks an entry fires when its model element is first built or later changed.
 */
package app.anim;

public interface ElementLifecycleListener {

	public void onCreated();

	public void onChanged();
}
