/*
 * Callbacks for a change in a condition row's model type choices or value; PanelRefreshListener
 * answers both by writing the rows back.
 */
package app.datatable.ui;

public interface ModelChangeListener {

	void onModelNamesChanged(String[] choices);
    
	void onModelNameChanged(String value);

}
