/*
 * The contract JitPanel uses to place, load, label, reset and release the shared diagram
 * component.
 */
package v.jitpanel;

import java.awt.Component;

public interface PanelSlot
{
	void setController( JitPanelController controller);

	JitPanelController getController();

	Component getComponent();

	boolean loadDiagram( int maxCount, String modelId);

	void showDiagramIds( String[] diagramIds);

	void reset();

	void release();
}
