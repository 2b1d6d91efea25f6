/*
 * Pairs a JButton with the Selection it edits. A click is handled by a ScopeButtonListener
 * attached in the constructor. The other methods pass visibility and background straight to the
 * button.
 */
package app.checktree;

import java.awt.Color;

import javax.swing.JButton;

/**
 * Selection buttons GUI bricks
 */
public class ScopeButton {
	final JButton button;
	final Selection selection;
	public ScopeButton(String title) {
		this(title, new Selection());
	}
	public ScopeButton(String title, Selection selection) {
		this.button = new JButton(title);
		this.selection = selection;
		this.button.addActionListener(new ScopeButtonListener(this));
	}
	public Selection getSelection() {
		return selection;
	}
	public JButton getButton() {
		return button;
	}
	/**
	 * Does not disable the JButton. ScopeButtonListener passes its negation to the selection
	 * dialog, so clicks still open it.
	 */
	boolean enabled = true;
	public void setEnabled(boolean b) {
		this.enabled = b;
	}
	public void setVisible(boolean visible) {
		button.setVisible(visible);
	}
	public void setBackground(Color c) {
		button.setBackground(c);
	}
}
