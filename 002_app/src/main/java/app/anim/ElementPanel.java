/*
 * Lays out nested form sections in a grid and acts as one panel element for them. Its span and
 * label come from the table cell given at construction, or default to 1 and no label when that
 * cell is null. Interactivity and disabling are worked out from, or passed down to, every item in
 * every group of every nested FormSection child.
 */
package app.anim;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.JComponent;

import app.keyaction.ItemNavigator;
import app.table.TableCell;
import app.widgets.CardContainer;
import app.ui.ClientProperties;

/*
 * Panel element that hosts nested form sections.
 */

public class ElementPanel extends CardContainer implements PanelElement {

	private final TableCell element;
	private final ItemNavigator<FormArtifactGroup, PanelElement> items;

	private final FormArtifactGroup row;
	private final PanelElement parentItem;

	public ElementPanel(TableCell element, ItemNavigator<FormArtifactGroup, PanelElement> items, FormArtifactGroup row,
			PanelElement parentItem) {

		super(new GridBagLayout());

		this.element = element;
		this.items = items;
		this.row = row;
		this.parentItem = parentItem;

		// Tags the panel with a client property marking that its opacity is not to be changed.
		super.putClientProperty("OpaqueNotChange", ClientProperties.OPAQUE_NOT_CHANGE);
	}

	@Override
	public Dimension getMinimumSize() {

		// Using the preferred size as the minimum keeps the grid from shrinking this panel below
		// what its content asks for.
		return super.getPreferredSize();
	}

	@Override
	public boolean isInteractive() {

		// Only FormSection children are scanned. The answer is true at the first interactive item
		// found in any of their groups, and false when there are no such sections or none of their
		// items is interactive.
		Component[] components = getComponents();

		if (components != null) {

			for (Component c : components) {

				if (c instanceof FormSection) {

					ArrayList<FormArtifactGroup> groups = ((FormSection) c).getGroups();

					for (FormArtifactGroup group : groups) {

						PanelElement[] items2 = group.getItems2();

						for (PanelElement item : items2) {

							if (item.isInteractive())
								return true;
						}
					}
				}
			}
		}

		return false;
	}

	@Override
	public JComponent asComponent() {

		return this;
	}

	@Override
	public int getSpan() {

		return element == null ? 1 : element.getSpan();
	}

	@Override
	public String getLabelText() {

		return element == null ? null : element.label;
	}

	@Override
	public TableCell getSettings() {

		return element;
	}

	@Override
	public ItemNavigator<FormArtifactGroup, PanelElement> getCache() {

		return items;
	}

	@Override
	public FormArtifactGroup getNode() {

		return row;
	}

	@Override
	public PanelElement getParentElement() {

		return parentItem;
	}

	/* disabled toggle */

	private boolean activated = false;

	@Override
	public void disableElement() {

		// The flag is set before the nested items are disabled, so the next repaint dims the panel
		// even if the recursion throws part way.
		activated = true;

		for (Component c : getComponents()) {

			if (c instanceof FormSection) {

				ArrayList<FormArtifactGroup> groups = ((FormSection) c).getGroups();

				for (FormArtifactGroup group : groups) {

					PanelElement[] elements = group.getItems2();

					for (PanelElement element : elements) {

						element.disableElement();
					}
				}
			}
		}
	}

	@Override
	public boolean isDisabled() {

		return activated;
	}

	@Override
	protected void paintComponent(Graphics g) {

		super.paintComponent(g);
		// The dim overlay is drawn only after the normal component painting, and only once the
		// panel has been disabled.
		if (activated)
			FormSection.paintDimOverlay(this, g);
	}
}
