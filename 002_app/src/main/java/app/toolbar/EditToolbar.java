package app.toolbar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledEditorKit;

import v.bwb.ComponentWrapper;

/**
 * The text style bar over a multi-line input: bold, italic and underline for the wrapped
 * editor's selection (they take effect where the editor holds styled text), then any extra
 * actions. It lays out with a BorderLayout, so a side button can be put on its east or west.
 */
public class EditToolbar extends JPanel {

	private final ComponentWrapper target;

	/**
	 * @param target the input whose editor the buttons act on
	 * @param extra actions added after the style buttons, or null
	 * @param gap pixels between the buttons
	 * @param floatable whether the bar can be dragged out
	 */
	public EditToolbar(ComponentWrapper target, Action[] extra, int gap, boolean floatable) {
		super(new BorderLayout());
		this.target = target;
		JToolBar bar = new JToolBar();
		bar.setFloatable(floatable);
		bar.setLayout(new FlowLayout(FlowLayout.LEFT, gap, 0));
		bar.add(styleButton(new StyledEditorKit.BoldAction(), "B", Font.BOLD));
		bar.add(styleButton(new StyledEditorKit.ItalicAction(), "I", Font.ITALIC));
		bar.add(styleButton(new StyledEditorKit.UnderlineAction(), "U", Font.PLAIN));
		if (extra != null) {
			for (Action action : extra) {
				bar.add(action);
			}
		}
		add(bar, BorderLayout.CENTER);
	}

	/**
	 * Turns the bar's buttons on or off, as a field that is locked for editing asks.
	 */
	public void setActive(boolean active) {
		for (Component part : getComponents()) {
			if (part instanceof JToolBar) {
				for (Component button : ((JToolBar) part).getComponents()) {
					button.setEnabled(active);
				}
			}
		}
	}

	private JButton styleButton(Action action, String text, int fontStyle) {
		JButton button = new JButton(action);
		button.setText(text);
		button.setFont(button.getFont().deriveFont(fontStyle));
		button.setFocusable(false);
		// The style actions act on the focused text component; the button keeps the focus in the
		// editor, and this hands the action the wrapper's editor when nothing else has it.
		button.addActionListener(e -> {
			JTextComponent editor = target.getEditor();
			if (editor != null && !editor.isFocusOwner()) editor.requestFocusInWindow();
		});
		return button;
	}
}
