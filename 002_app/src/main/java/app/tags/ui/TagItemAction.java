/*
 * Click action for one tag chip: a click hands the chip's tag to the owning panel's toggleTag.
 */
package app.tags.ui;

import app.model.Tag;
import app.widgets.ChipAction;
import app.widgets.ChipButton;

class TagItemAction extends ChipAction {
	final TagPanel panel;
	final Tag tag;

	TagItemAction(TagPanel panel, Tag tag) {
		this.panel = panel;
		this.tag = tag;
	}

	@Override
	public void onClick(ChipButton button) {

		this.panel.toggleTag(tag);
	}
}
