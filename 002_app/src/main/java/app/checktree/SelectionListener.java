/*
 * Selection calls this with the new selected values, which may be null.
 */
package app.checktree;

public interface SelectionListener {
	void onValuesChanged(String[] selectedValues);
}
