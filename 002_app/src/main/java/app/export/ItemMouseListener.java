/*
 * Handles mouse input on one work item card. Clicks update the CardNavigator's shared selection, a
 * double click opens the item's diagram, and the platform popup trigger shows a menu to open,
 * edit, show or delete the item. Presses, drags and moves that do not show a menu are passed on to
 * the card's parent in the parent's own coordinates.
 */
package app.export;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.workitem.transit.EAProcessStepModel;
import app.diagram.DiagramHolder;
import app.undo.UndoTransaction;
import app.diagram.FormDiagram;
import app.i18n.Messages;
import app.icon.SvgIconUtils;
import app.images.ObsoleteIcon;
import app.box.Dialogs;
import app.archive.ModelDeleter;

/**
 * Listener for mouse events on a list card, and it maintains the selection together with key 
 * listener.
 */
class ItemMouseListener extends MouseAdapter {
	final CardNavigator controller;
	private final ActivityCard card;
	private boolean popupTriggered;
	
	public ItemMouseListener(CardNavigator controller, ActivityCard card) {
		super();
		this.controller = controller;
		this.card = card;
	}

	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		
		popupTriggered = showPopup(e);
		if (!popupTriggered) {
			// Converting the event lets the parent handle the press as if it had happened at that
			// spot within itself.
			card.getParent().dispatchEvent(SwingUtilities.convertMouseEvent(
					e.getComponent(), e, card.getParent()));
		}
	}

	public void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
		
		// The popup trigger is checked on release as well as on press, because platforms differ in
		// which of the two events carries it.
		popupTriggered = showPopup(e);
		if (!popupTriggered) {
			if (e.getClickCount() >= 2) {
				openItem();
			} else {
				// A plain click on a selected card clears the whole selection, this card included,
				// and a Ctrl-click removes only this card. On an unselected card, a Ctrl-click
				// adds it and a plain click makes it the only selection.
				if (controller.cards.isSelected(card)) {
					// Card is already selected
					if (e.isControlDown()) {
						controller.cards.deselect(card);
					} else {
						controller.cards.clearSelection();
					}
				} else {
					if (!e.isControlDown()) {
						controller.cards.clearSelection();
					}
					
					controller.cards.select(card);
					card.requestFocus();
				}
			}
		}
	}

	public void mouseDragged(MouseEvent e) {
		super.mouseDragged(e);
		card.getParent().dispatchEvent(
				SwingUtilities.convertMouseEvent(e.getComponent(), e, card.getParent()));
	}

	public void mouseMoved(MouseEvent e) {
		super.mouseMoved(e);
		card.getParent().dispatchEvent(
				SwingUtilities.convertMouseEvent(e.getComponent(), e, card.getParent()));
	}

	/**
	 * Show the popup for this card.
	 * @param e the mouse event ready for checking popup
	 * @return true if the popup is showing
	 */
	private boolean showPopup(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			return false;
		}
		
		// Detect popup trigger
		if (!controller.cards.isSelected(card)) {
			// Select the only item to do rest menu operations
			controller.cards.clearSelection();
			// Right-clicking an unselected card makes it the only selection, so the menu acts on
			// that card.
			controller.cards.select(card);
		}
		
		JPopupMenu menu = new JPopupMenu();
		
		int number = controller.cards.getCount();
		
		JMenuItem openItem = new JMenuItem(Messages.get("Open"), //$NON-NLS-1$
				SvgIconUtils.getScaledIcon18());
		// Open, Edit and Show Card are enabled only when exactly one card is selected. Delete
		// always acts on this card alone.
		openItem.setEnabled(number == 1);
		openItem.addActionListener(new OpenItemListener(this));
		menu.add(openItem);
		
		JMenuItem editItem = new JMenuItem(Messages.get("Edit"), //$NON-NLS-1$
				SvgIconUtils.getScaledIcon18());
		editItem.setEnabled(number == 1);
		editItem.addActionListener(new EditItemListener(this));
		menu.add(editItem);
		
		// the work item's card: its artifacts, each rendered by its template (app.ui.workitem)
		JMenuItem cardItem = new JMenuItem(Messages.get("Show Card"));
		cardItem.setEnabled(number == 1);
		cardItem.addActionListener(ev -> app.ui.workitem.WorkItemCard.show(card, card.getWorkItem()));
		menu.add(cardItem);
		
		if (menu.getComponentCount() > 0) {
			menu.addSeparator();
		}
		
		JMenuItem deleteItem = new JMenuItem(Messages.get("Delete"), //$NON-NLS-1$
				SvgIconUtils.wrapDefault(new ObsoleteIcon()));
		deleteItem.addActionListener(new DeleteItemListener(this));
		menu.add(deleteItem);
		
		menu.show(e.getComponent(), e.getX(), e.getY());
		
		return true;
	}
	
	/**
	 * Open the work item in diagram panel.
	 */
	final void openItem() {
		// The selection is narrowed to this card before the diagram is created from its work item.
		controller.cards.clearSelection();
		controller.cards.select(card);
		
		EAProcessStepModel process = card.getWorkItem();
		DiagramHolder holder = process.getModelRepository().getDiagramHolder();
		
		holder.openDiagram(FormDiagram.create(holder, process, true));
	}
	
	/**
	 * Edit the work item.
	 */
	final void editItem() {
		// This method reads the selection rather than this card. The menu enables Edit only when
		// one card is selected, and after the popup's selection step that card is this one.
		ActivityCard selectedCard = controller.cards.getSelection();
		WorkItemMetadataDialog.showDialog(selectedCard, selectedCard.getWorkItem(),
				controller.focusHandler.getCategoryNames());
		controller.focusHandler.refresh();
	}
	
	/**
	 * Delete the work item.
	 */
	final void deleteItem() {
		if (Dialogs.confirm(card, Messages.get(
				"Are you sure you want to delete the work item?"), //$NON-NLS-1$ 
				Messages.get("Delete Work Item"), //$NON-NLS-1$
				JOptionPane.YES_NO_OPTION)
				== JOptionPane.YES_OPTION) {
			// The card is deselected before its item is deleted, and refresh then rebuilds every
			// card.
			controller.cards.deselect(card);
			
			EAProcessStepModel process = card.getWorkItem();
			UndoTransaction utran = new UndoTransaction();
			// The commit sits in finally, so the transaction is closed even if the delete throws.
			try {
				utran.begin();
				utran.setSignificant(true);
				ModelDeleter.deleteSilently(process);
			} finally {
				utran.commit();
			}
			
			controller.focusHandler.refresh();
		}
	}
}
