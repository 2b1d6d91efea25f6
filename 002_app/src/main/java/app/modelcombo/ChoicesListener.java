/*
 * Callback that receives the chain's distinct selected values after a selection changes.
 */
package app.modelcombo;

public interface ChoicesListener {
	void onChoicesChanged(String[] choices);
}
