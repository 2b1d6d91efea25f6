/*
 * Stands for a whole form section as one item of an ItemCollection, so key navigation can move
 * between sections. It reports itself interactive and never disabled, with a span of 1 and no
 * label, settings, row or parent.
 */
package app.anim;

import javax.swing.JComponent;

import app.keyaction.ItemNavigator;
import app.table.TableCell;

public class ElementNode implements PanelElement {

	private final ItemCollection list;

	public ElementNode(ItemCollection list) {

		this.list = list;
	}

	/**
	 * Null until setPanel is called; asComponent returns it, and ItemCollection reads it to move
	 * focus into the section.
	 */
	FormSection panel;

	public void setPanel(FormSection panel) {

		this.panel = panel;
	}

	@Override
	public boolean isInteractive() {

		return true;
	}

	@Override
	public void disableElement() {

	}

	@Override
	public boolean isDisabled() {

		return false;
	}

	@Override
	public JComponent asComponent() {

		return panel;
	}

	@Override
	public int getSpan() {

		return 1;
	}

	@Override
	public String getLabelText() {

		return null;
	}

	@Override
	public TableCell getSettings() {

		return null;
	}

	@Override
	public ItemNavigator<FormArtifactGroup, PanelElement> getCache() {

		return list;
	}

	@Override
	public FormArtifactGroup getNode() {

		return null;
	}

	@Override
	public PanelElement getParentElement() {

		return null;
	}
}
