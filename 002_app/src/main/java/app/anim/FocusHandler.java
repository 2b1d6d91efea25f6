/*
 * Connects a cell's focus events to the artifact context: gaining focus runs the context on the
 * binding, and losing focus applies the cell's edit.
 */
package app.anim;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FocusHandler implements FocusListener {

	private final ArtifactContext handler;

	private final ElementBinding binding;

	public FocusHandler(ArtifactContext obj, ElementBinding binding) {

		this.handler = obj;
		this.binding = binding;
	}

	@Override
	public void focusGained(FocusEvent e) {

		handler.execute(binding);
	}

	@Override
	public void focusLost(FocusEvent e) {

		// Temporary focus losses are skipped, so the edit is applied only when focus leaves for
		// good.
		if (e.isTemporary())
			return;

		FormSection.applyCellEdit(binding, handler);
	}
}
