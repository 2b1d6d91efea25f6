/*
 * Keeps one popup panel that shows duplicate-name messages just below an editor, offset 10 pixels
 * to the right, and hides it again after a timer. Each show method hides any popup already
 * showing, creates a new one and restarts the timer. hide clears the popup and stops the timer.
 * installEditor puts a DuplicateCheckingEditor on a table's name column, and describeScope formats
 * a scope for the messages.
 */
package app.filter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;

import app.i18n.Messages;
import app.i18n.Translator;
import app.layout.ConstraintsBuilder;
import app.swing.HtmlTextArea;
import app.util.UiScale;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRepository;

public class DuplicateWarning {

	/**
	 * Non-null only while a popup is on screen. The delegate reads it to decide whether a repeated
	 * commit is a confirmation.
	 */
	Popup popup;

	/**
	 * Fires after 4 seconds, or 6 for the scope prompt (set on each call), and hides the popup
	 * through HideTimerListener.
	 */
	private final Timer hideTimer = new Timer(4000, new HideTimerListener(this));

	private final JPanel panel;
	private final JTextArea textArea;
	private final JComponent hintLabel;

	public DuplicateWarning() {
		JTextArea textArea = HtmlTextArea.create();
		textArea.setOpaque(true);
		this.textArea = textArea;

		JLabel hintLabel = new JLabel(Messages.get("<html><body>press <b>Enter</b> to create.</body></html>"));
		this.hintLabel = hintLabel;
		// Made visible only by showMessageWithScope, where a repeated Enter confirms. showMessage
		// hides it again.
		this.hintLabel.setVisible(false);

		JPanel pane = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		pane.setLayout(layout);

		ConstraintsBuilder builder = new ConstraintsBuilder();
		builder.setGridY(0);

		builder.setAnchor(GridBagConstraints.WEST);
		builder.setFill(GridBagConstraints.HORIZONTAL);
		layout.setConstraints(textArea, builder.build());

		builder.setAnchor(GridBagConstraints.EAST);
		builder.setFill(GridBagConstraints.NONE);
		builder.insets.setTop(10);
		layout.setConstraints(hintLabel, builder.build());

		pane.add(textArea);
		pane.add(hintLabel);
		this.panel = pane;

		TitledBorder b = BorderFactory.createTitledBorder(Translator.instance().translate("Duplicated name"));
		b.setTitleColor(Color.GRAY);
		// Title font is the label font made one scaled point smaller.
		b.setTitleFont(UIManager.getFont("Label.font").deriveFont(UIManager.getFont("Label.font").getSize2D() - UiScale.instance().scale(1f)));
		pane.setBorder(b);
		pane.setBackground(Color.WHITE);

		textArea.setForeground(Color.RED);
	}


	public synchronized void hide()
	{
		if (this.popup != null) {
			this.popup.hide();
			this.popup = null;
			hideTimer.stop();
		}
	}


	public synchronized boolean isShowing()
	{
		return this.popup != null;
	}


	public synchronized void showMessage(String message, JTextComponent editor)
	{
		this.textArea.setText(message);
		this.textArea.setFont(editor.getFont().deriveFont(Font.ITALIC));

		// adjust size
		HtmlTextArea.fit(message, this.textArea, 720, new Dimension(720, 300));
		this.panel.revalidate();

		this.hintLabel.setVisible(false);

		// Any earlier popup is hidden before a new one is made, so at most one is on screen.
		if (this.popup != null) {
			this.popup.hide();
			this.popup = null;
		}

		// getLocationOnScreen requires the editor to be showing. If it is not, no popup is made,
		// but the timer still restarts.
		if (editor.isShowing()) {
			Point location = editor.getLocationOnScreen();
			int x = location.x + 10;
			int y = location.y + editor.getHeight();
			this.popup = PopupFactory.getSharedInstance().getPopup(editor, this.panel, x, y);
			this.popup.show();
		}

		hideTimer.setInitialDelay(4000);
		hideTimer.restart();
	}


	public synchronized void showMessageWithScope(String message, JTextComponent editor, MetaModelProxy targetScope)
	{
		// A null scope means the root. The confirmation question about the scope is appended on a
		// new line.
		String scopeDescription = describeScope(targetScope);

		StringBuilder builder = new StringBuilder();
		builder.append(message);
		builder.append("\n");
		builder.append(Messages.get("Are you sure you want to create this term under the scope {0}?", new String[] {scopeDescription}));
		message = builder.toString();

		this.textArea.setText(message);
		this.textArea.setFont(editor.getFont().deriveFont(Font.ITALIC));

		// adjust size
		HtmlTextArea.fit(message, this.textArea, 720, new Dimension(720, 300));
		this.hintLabel.setVisible(true);

		if (this.popup != null) {
			this.popup.hide();
			this.popup = null;
		}

		if (editor.isShowing()) {
			Point location = editor.getLocationOnScreen();
			int x = location.x + 10;
			int y = location.y + editor.getHeight();
			this.popup = PopupFactory.getSharedInstance().getPopup(editor, this.panel, x, y);
			this.popup.show();
		}

		hideTimer.setInitialDelay(6000);
		hideTimer.restart();
	}


	public static void installEditor(JTable tableComp, ObjectTableModel tableModel, ModelRepository project)
	{
		// A negative index means the model has no name column, and the table is left unchanged.
		int column = tableModel.getNameColumn();
		if (column > -1)
		{
			TableColumn nameColumn = tableComp.getColumnModel().getColumn(column);

			JTextField textField = new JTextField();

			DuplicateCheckingEditor tableEditor = new DuplicateCheckingEditor(textField, tableComp, tableModel, project);

			nameColumn.setCellEditor(tableEditor);
			// The editor listens to itself, so editingStopped and editingCanceled clear its target
			// and the warning.
			tableEditor.addCellEditorListener(tableEditor);
		}
	}


	static String describeScope(MetaModelProxy targetScope)
	{
		// A null scope reads as the root label. Otherwise the nickname is quoted: a scope named
		// Sales gives "Sales" with the quote marks.
		if (targetScope == null) {
			return Messages.get("<Root>");
		}
		StringBuilder builder = new StringBuilder();
		builder.append("\"");
		builder.append(targetScope.getNickname());
		builder.append("\"");
		return builder.toString();
	}
}
