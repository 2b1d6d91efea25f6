/*
 * Callback that receives the new description text once an edit is committed.
 */
package app.explorer;

public interface DescriptionListener
{
	void onDescriptionChanged(String value);
}
