package app.raci;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app.diagram.Diagram;
import app.i18n.Translator;
import app.undo.UndoLabel;
import app.undo.UndoTransaction;
import app.validation.DiagramValidator;

/**
 * A diagram's name, renamed in place: a double click (ElementMouseListener) or the right-click
 * "Rename" opens the field over the name; Enter or a later single click keeps the name typed, as
 * one named edit; a single click while nothing is edited shows the diagram's name again.
 */
public class DiagramPanel extends JPanel {
	/** The in-place field one panel at a time is renamed in. */
	static final class TextEditor {
		private DiagramPanel editing;

		boolean isEditing(DiagramPanel panel) {
			return editing == panel;
		}
	}

	final TextEditor textEditor;
	final boolean editable;
	private final Diagram diagram;
	private final JLabel label = new JLabel();
	private final JTextField field = new JTextField();

	/** The name strip of an architecture diagram's window (app.chooser.DiagramWindow). */
	public DiagramPanel(Diagram diagram) {
		this(diagram, new TextEditor());
	}

	DiagramPanel(Diagram diagram, TextEditor textEditor) {
		super(new BorderLayout());
		this.diagram = diagram;
		this.textEditor = textEditor;
		this.editable = DiagramValidator.isEditable(diagram);
		add(label, BorderLayout.CENTER);
		field.addActionListener(e -> stopEditing());
		label.addMouseListener(new ElementMouseListener(this));
		refresh();
	}

	/** Shows the diagram's name again. */
	void refresh() {
		label.setText(diagram.getName());
	}

	/** While shown, the strip follows the diagram's name however it is renamed (Rename Diagram..., undo, redo). */
	private final java.beans.PropertyChangeListener nameListener = e -> {
		if (app.workitem.transit.TicketedElement.NAME.equals(e.getPropertyName())) {
			refresh();
		}
	};

	@Override
	public void addNotify() {
		super.addNotify();
		diagram.addDiagramListener(nameListener);
		refresh();
	}

	@Override
	public void removeNotify() {
		diagram.removeDiagramListener(nameListener);
		super.removeNotify();
	}

	/** Opens the field over the name, the name in it selected. */
	void startEditing() {
		textEditor.editing = this;
		field.setText(diagram.getName());
		field.selectAll();
		remove(label);
		add(field, BorderLayout.CENTER);
		revalidate();
		repaint();
		field.requestFocusInWindow();
	}

	boolean isEditorVisible() {
		return field.getParent() == this && field.isVisible();
	}

	/** Closes the field; a name typed that is not blank and differs renames the diagram. */
	void stopEditing() {
		if (!textEditor.isEditing(this)) {
			return;
		}
		textEditor.editing = null;
		String name = field.getText().trim();
		if (!name.isEmpty() && !name.equals(diagram.getName())) {
			UndoTransaction transaction = new UndoTransaction();
			transaction.begin(0);
			transaction.setLabel(new UndoLabel(Translator.getInstance().translate("Rename Diagram")));
			try {
				if (diagram instanceof app.workitem.transit.TicketedElement) {
					((app.workitem.transit.TicketedElement) diagram).rememberUndoSetName();
				}
				diagram.setName(name);
			} finally {
				transaction.commit();
			}
		}
		remove(field);
		add(label, BorderLayout.CENTER);
		refresh();
		revalidate();
		repaint();
	}

	/** The popup's Rename: the name is edited in place, where the diagram may be edited. */
	void handleAction() {
		if (editable) {
			startEditing();
		}
	}
}
