/*
 * A tag chip button that always reads its tooltip from the owning panel, so every chip shows the
 * panel's tooltip.
 */
package app.tags.ui;

import app.widgets.ChipAction;
import app.widgets.ChipButton;
import app.widgets.ChipModel;

class TagItemButton extends ChipButton {
	final TagPanel panel;

	TagItemButton(TagPanel panel, ChipModel datamodel, ChipAction action) {
		super(datamodel, action);
		this.panel = panel;
	}

	@Override
	public String getToolTipText() {
		return panel.getToolTipText();
	}
}
