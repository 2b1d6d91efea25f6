/*
 * Lets the user move between cards with the keyboard. The left arrow asks the CardNavigator for
 * the previous card, and the right arrow asks it for a card with no prefix. Typed characters build
 * a short type-ahead text that jumps to a card whose name starts with it. Each move updates the
 * shared selection, focuses the new card and scrolls it into view.
 */
package app.export;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import app.workitem.transit.EAProcessStepModel;

/**
 * ItemKeyListener listen the key on a card, with which user wants to select cards by keyboard.
 */
class ItemKeyListener implements KeyListener {
	final CardNavigator controller;
	
	/**
	 * Holds the characters typed within 500 ms of each other; a longer pause clears it before the
	 * next character is added.
	 */
	private StringBuffer typedText;
	/** Whether the name has been search prefixly since last typing happens. */
	private boolean prefixSearched;
	/** The timestamp that the key is lastly pushed, for measring the time difference. */
	private long lastKeyTime;
	private String separators;
	
	public ItemKeyListener(CardNavigator controller) {
		this.controller = controller;
		
		typedText = new StringBuffer();
		prefixSearched = false;
		separators = new String(" ,./<>?;':\"[]\\{}|`~");
	}
	
	public void keyPressed(KeyEvent e) {
		ActivityCard currentItem;
		ActivityCard newItem = null;
		
		switch (e.getKeyCode()) {
		case KeyEvent.VK_LEFT:
			currentItem = (ActivityCard)e.getSource();
			newItem = controller.findPreviousCard(currentItem);
			if (newItem != null) {
				// Holding Ctrl adds the new card to the selection instead of replacing it.
				if (!e.isControlDown()) {
					controller.cards.clearSelection();
				}
				
				controller.cards.select(newItem);
				newItem.requestFocus();
				
				newItem.scrollRectToVisible(new Rectangle(0, 0,
						newItem.getWidth(), newItem.getHeight()));
			}
			// Setting the time to zero makes the next typed character start a fresh type-ahead
			// text.
			lastKeyTime = 0;
			break;
		case KeyEvent.VK_RIGHT:
			currentItem = (ActivityCard)e.getSource();
			newItem = controller.findCardByPrefix(currentItem, null);
			if (newItem != null) {
				if (!e.isControlDown()) {
					controller.cards.clearSelection();
				}
				
				controller.cards.select(newItem);
				newItem.requestFocus();
				
				newItem.scrollRectToVisible(new Rectangle(0, 0,
						newItem.getWidth(), newItem.getHeight()));
			}
			lastKeyTime = 0;
			break;
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
		char ch = e.getKeyChar();
		
		// Only letters, digits and the listed separators take part; every other key is ignored.
		if (!Character.isLetterOrDigit(ch) && !separators.contains(ch+"")) {
			return;
		}
		
		long currentTime = System.currentTimeMillis();
		// Example: typing a and then b within 500 ms gives "ab"; a 600 ms pause before c resets
		// the text to "c".
		if (currentTime - lastKeyTime > 500) {
			int size = typedText.length();
			if (size > 0) {
				typedText.delete(0, size);
			}
			prefixSearched = false;
		}
		typedText.append(ch);
		
		lastKeyTime = currentTime;
		
		// Pressing logic when the card name is different with current typed text.
		if (!prefixSearched) {
			ActivityCard currentCard = (ActivityCard)e.getSource();
			EAProcessStepModel process = currentCard.getWorkItem();
			String name = process.getNickname();
			// If the focused card's nickname already starts with the typed text, ignoring case,
			// the selection stays; otherwise the navigator searches onward from this card.
			if (name == null ||
					!name.toLowerCase().startsWith(typedText.toString().toLowerCase())) {
				ActivityCard newCard = controller.findCardByPrefix(currentCard, typedText.toString());
				if (newCard != null) {
					controller.cards.clearSelection();
					controller.cards.select(newCard);
					newCard.requestFocus();
					
					newCard.scrollRectToVisible(new Rectangle(0, 0,
							newCard.getWidth(), newCard.getHeight()));
				}
			}
		}
	}
}
