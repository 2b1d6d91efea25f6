package app.ui.export;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Lays the export complete dialog out again when it is resized, so the message wraps to the new
 * width.
 */
class ComponentSizeListener extends ComponentAdapter {

	final ExportCompleteDialog owner;

	ComponentSizeListener(ExportCompleteDialog owner) {
		this.owner = owner;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		owner.revalidate();
		owner.repaint();
	}
}
