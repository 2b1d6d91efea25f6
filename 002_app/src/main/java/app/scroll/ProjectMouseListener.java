package app.scroll;

import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

/**
 * Binds an in-place text editor: while started, Enter commits, Escape cancels and leaving the
 * editor (focus lost) commits; the editor gets the focus with its text selected.
 */
abstract class ProjectMouseListener {
	private static final String COMMIT = "commitEdit";
	private static final String CANCEL = "cancelEdit";

	private final JTextComponent component;
	private boolean started = false;
	private final FocusListener focusListener = new FocusAdapter() {
		@Override
		public void focusLost(final FocusEvent e)
		{
			if (!e.isTemporary())
				commit();
		}
	};

	ProjectMouseListener(final JTextComponent component)
	{
		this.component = component;
	}

	public abstract double getScale();

	protected abstract void commit();

	protected abstract void cancel();

	/** Installs the keys and the focus listener once, and puts the focus in the editor. */
	void start()
	{
		if (!this.started)
		{
			this.started = true;
			this.component.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), COMMIT);
			this.component.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), CANCEL);
			this.component.getActionMap().put(COMMIT, new AbstractAction() {
				public void actionPerformed(final ActionEvent e) { commit(); }
			});
			this.component.getActionMap().put(CANCEL, new AbstractAction() {
				public void actionPerformed(final ActionEvent e) { cancel(); }
			});
			this.component.addFocusListener(this.focusListener);
			this.component.selectAll();
		}
		this.component.requestFocusInWindow();
	}

	/** Takes the keys and the focus listener off and the editor off its parent. */
	void stop()
	{
		this.started = false;
		this.component.removeFocusListener(this.focusListener);
		this.component.getActionMap().remove(COMMIT);
		this.component.getActionMap().remove(CANCEL);
		if (this.component.getParent() != null)
		{
			final java.awt.Container parent = this.component.getParent();
			parent.remove(this.component);
			parent.repaint();
		}
	}
}
