/*
 * Keeps the ordered section nodes of a form and moves key navigation between sections. The lookup
 * helpers return a neighbouring, first or last node. The focus helpers cast the current item to an
 * ElementNode and move focus into a chosen cell of its FormSection, doing nothing for any other
 * kind of item. The ItemNavigator callbacks at the end cast their Object argument to PanelElement
 * and pass it on to these helpers.
 */
package app.anim;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import app.keyaction.ItemNavigator;

public class ItemCollection implements ItemNavigator {

	/**
	 * Navigation order: addItem appends, so nodes are visited in the order they were added.
	 */
	private ArrayList<ElementNode> items = new ArrayList<ElementNode>();

	public PanelElement itemAt(Component source) {

		return null;
	}

	@Override
	public void reject() {

	}

	public void addItem(ElementNode boxNode) {

		items.add(boxNode);
	}

	public ElementNode[] getItems() {

		return items.toArray(new ElementNode[items.size()]);
	}

	/**
	 * The argument is ignored. This throws IndexOutOfBoundsException when no node has been added,
	 * and getLast does the same.
	 */
	public PanelElement getFirst(PanelElement currentItem) {

		return items.get(0);
	}

	public PanelElement getLast(PanelElement currentItem) {

		return items.get(items.size() - 1);
	}

	public PanelElement findPrevious(PanelElement currentItem) {

		// Items not in the list give -1 and so null. With three nodes, index 0 gives null and
		// index 2 gives the node at index 1.
		int index = items.indexOf(currentItem);

		if (index == -1 || index <= 0)
			return null;

		return items.get(index - 1);
	}

	public PanelElement findNext(PanelElement currentItem) {

		// With three nodes, index 2 equals size - 1 and gives null, and index 0 gives the node at
		// index 1. Unknown items also give null.
		int index = items.indexOf(currentItem);

		if (index == -1 || index >= items.size() - 1)
			return null;

		return items.get(index + 1);
	}

	public PanelElement previousOf(PanelElement currentItem) {

		return findPrevious(currentItem);
	}

	public PanelElement nextOf(PanelElement currentItem) {

		return findNext(currentItem);
	}

	public void insertFirst(PanelElement currentItem) {

		if (!(currentItem instanceof ElementNode))
			return;

		// Focuses the first cell of the first item in the section's first group. The section needs
		// at least one group holding at least one item.
		FormSection panel1 = ((ElementNode) currentItem).panel;

		panel1.focusFirstCell(panel1.getGroups().get(0).getItem2(0));
	}

	public void insertLast(PanelElement currentItem) {

		if (!(currentItem instanceof ElementNode))
			return;

		FormSection panel1 = ((ElementNode) currentItem).panel;

		ArrayList<FormArtifactGroup> rows = panel1.getGroups();
		// Takes the last item of the last group: if that group holds five items, focus goes to the
		// last cell of item 4.
		FormArtifactGroup headerRow = rows.get(rows.size() - 1);

		panel1.focusLastCell(headerRow.getItem2(headerRow.size() - 1));
	}

	public void expandLastAt(PanelElement currentItem, JTextComponent pane) throws BadLocationException {

		// The text pane is not used; the section node alone decides where focus goes.
		expandLast(currentItem);
	}

	public void expandFirstAt(PanelElement currentItem, JTextComponent pane) throws BadLocationException {

		expandFirst(currentItem);
	}

	public void expandLast(PanelElement currentItem) {

		if (!(currentItem instanceof ElementNode))
			return;

		FormSection panel1 = ((ElementNode) currentItem).panel;

		ArrayList<FormArtifactGroup> groups = panel1.getGroups();

		FormArtifactGroup headerRow = groups.get(groups.size() - 1);

		// When the last group holds two or more items, the caret moves back from item 1. When it
		// holds a single item, that item's last cell gets focus.
		if (headerRow.getItems2().length > 1) {

			PanelElement newFocustCell = headerRow.getItem2(1);

			try {
				// Any exception from the caret move is caught and ignored, so the key action
				// itself does not fail.
				panel1.moveCaretBackward(newFocustCell, null);
			} catch (Exception ex) {
			}

		} else {

			panel1.focusLastCell(headerRow.getItem2(0));
		}
	}

	public void expandFirst(PanelElement currentItem) {

		if (!(currentItem instanceof ElementNode))
			return;

		FormSection panel1 = ((ElementNode) currentItem).panel;

		ArrayList<FormArtifactGroup> groups = panel1.getGroups();

		FormArtifactGroup headerRow = groups.get(0);

		// As in expandLast, item 1 is the starting point when the first group holds more than one
		// item; otherwise item 0's last cell gets focus.
		if (headerRow.getItems2().length > 1) {

			panel1.focusFirstCell(headerRow.getItem2(1));

		} else {

			panel1.focusLastCell(headerRow.getItem2(0));
		}
	}

	// ItemNavigator entry points, as the key actions use them between sections: Ctrl+Home and
	// Ctrl+End go to the first or last section's first or last cell, Up and Down enter the section
	// above at its last row or the one below at its first, Left and Right enter the section before
	// at its end or the one after at its start.

	@Override
	public void activatePrevious(Object currentItem) {

		expandFirst((PanelElement) currentItem);
	}

	@Override
	public void activateNext(Object currentItem) {

		expandLast((PanelElement) currentItem);
	}

	@Override
	public void commitNext(Object currentItem, JTextComponent pane) throws BadLocationException {

		expandLastAt((PanelElement) currentItem, pane);
	}

	@Override
	public void commitPrevious(Object currentItem, JTextComponent pane) throws BadLocationException {

		expandFirstAt((PanelElement) currentItem, pane);
	}

	@Override
	public void selectNextLine(Object currentItem) {

		insertLast((PanelElement) currentItem);
	}

	@Override
	public void selectPrevLine(Object currentItem) {

		insertFirst((PanelElement) currentItem);
	}

	@Override
	public Object getNextItem(Object currentItem) {

		return nextOf((PanelElement) currentItem);
	}

	@Override
	public Object getPrevItem(Object currentItem) {

		return previousOf((PanelElement) currentItem);
	}

	@Override
	public Object getPrevWord(Object currentItem) {

		return findNext((PanelElement) currentItem);
	}

	@Override
	public Object getNextWord(Object currentItem) {

		return findPrevious((PanelElement) currentItem);
	}

	@Override
	public Object getNextLine(Object previousItem) {

		return getLast((PanelElement) previousItem);
	}

	@Override
	public Object getPrevLine(Object currentItem) {

		return getFirst((PanelElement) currentItem);
	}

	@Override
	public Object getItem(Component source) {

		return itemAt(source);
	}
}
