package v.jitpanel;

import v.importer.ImportOptions;

/**
 * Controls the JIT panel from a {@link PanelSlot}.
 */
public interface JitPanelController
{
	/**
	 * Re-runs the panel update; JitPanel ignores this unless a refresh was requested by open or
	 * activate.
	 */
	void refresh();

	/**
	 * Imports a diagram for the given process and returns the model element ID of the created step.
	 * 
	 * @param processId
	 * @param options
	 * @return model element ID or null.
	 */
	String importDiagram(final String processId, final ImportOptions options);

	/**
	 * Opens the diagram of the process step with the given model element ID.
	 * 
	 * @param modelElementId
	 */
	void openDiagram( final String modelElementId);

	/**
	 * Deletes the process step with the given model element ID.
	 * 
	 * @param modelElementId
	 */
	void deleteDiagram( final String modelElementId);

	/**
	 * Clears the deliverable selection.
	 */
	void clearSelection();

	/**
	 * Selects deliverables associated with steps having the given step's model element ID.
	 * 
	 * @param modelElementId
	 */
	void filterDiagrams( final String modelElementId);
}
