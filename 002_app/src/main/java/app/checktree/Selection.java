package app.checktree;

import java.util.Arrays;
import java.util.Vector;

/**
 * Stores the values offered for selection and the values selected by the user.
 * Listeners are notified when the selected values change.
 */
public class Selection {
	public Selection() {}
	/**
	 * Values offered for selection
	 */
	private String[] rawValues;
	public void setRawValues(String[] values) {
		this.rawValues = values;
	}
	/**
	 * @return - values offered for selection
	 */
    final String[] getRawValues() {
        return rawValues;
    }

    /**
     * Selected values
     */
    private String[] selectedValues;
    public void setSelectedValues(String[] values) {
    	// Listeners fire only when the contents differ by Arrays.equals. The array is
    	// kept by reference.
    	if (!Arrays.equals(this.selectedValues, values)) {
    		this.selectedValues = values;
    		notifyListeners(values);
    	}
    }
	public String[] getSelectedValues() {
		return selectedValues;
	}
	private Vector<SelectionListener> listeners = new Vector<>();
	public void addListener(SelectionListener listener) {
		listeners.add(listener);
	}
	public void removeListener(SelectionListener listener) {
		listeners.remove(listener);
	}
	private void notifyListeners(String[] values) {
		// Iterates a snapshot, so listeners may add or remove themselves during notification.
		SelectionListener[] tlisteners = listeners.toArray(new SelectionListener[listeners.size()]);
		for (SelectionListener selectionListener: tlisteners) {
			selectionListener.onValuesChanged(values);
		}
	}
}
