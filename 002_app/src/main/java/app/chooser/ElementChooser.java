package app.chooser;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import app.editor.ElementChooserCallback;
import app.list.ComboItem;

/**
 * The element chooser (Edit > Jump to Element...): a field to type a name in, the options of the
 * callback (active diagram only) and the list of the entries whose text holds the typed text, in
 * the callback's order. Enter or a double click goes to the chosen entry and closes the chooser.
 */
class ElementChooser extends JDialog {

	private final ElementChooserCallback callback;
	private final char stateToken;
	private final JTextField field = new JTextField(30);
	private final DefaultListModel<ComboItem> shown = new DefaultListModel<>();
	private final JList<ComboItem> list = new JList<>(shown);
	private ArrayList items;

	ElementChooser(Window owner, ElementChooserCallback callback, char stateToken) {
		super(owner, callback.getTitle(), ModalityType.MODELESS);
		this.callback = callback;
		this.stateToken = stateToken;
		list.setCellRenderer(callback.createRenderer());
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(e -> {
			if (list.getSelectedValue() != null) {
				callback.resolveConnector(list.getSelectedValue());
				list.repaint();
			}
		});
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					choose();
				}
			}
		});
		field.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) { filter(); }
			public void removeUpdate(DocumentEvent e) { filter(); }
			public void changedUpdate(DocumentEvent e) { filter(); }
		});
		JPanel options = new JPanel();
		callback.installCheckBox(options, stateToken);
		// an option changed: once the callback's own listener has heard of it (Swing tells the
		// listeners added last first), the entries are asked again
		for (java.awt.Component option : options.getComponents()) {
			if (option instanceof javax.swing.AbstractButton) {
				((javax.swing.AbstractButton) option).addItemListener(e -> javax.swing.SwingUtilities.invokeLater(this::filter));
			}
		}
		JPanel top = new JPanel(new BorderLayout());
		top.add(field, BorderLayout.CENTER);
		top.add(options, BorderLayout.SOUTH);
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		bind(KeyEvent.VK_ENTER, "choose", new AbstractAction() {
			public void actionPerformed(java.awt.event.ActionEvent e) { choose(); }
		});
		bind(KeyEvent.VK_ESCAPE, "close", new AbstractAction() {
			public void actionPerformed(java.awt.event.ActionEvent e) { dispose(); }
		});
		bind(KeyEvent.VK_DOWN, "next", new AbstractAction() {
			public void actionPerformed(java.awt.event.ActionEvent e) { move(1); }
		});
		bind(KeyEvent.VK_UP, "previous", new AbstractAction() {
			public void actionPerformed(java.awt.event.ActionEvent e) { move(-1); }
		});
		filter();
		setSize(520, 420);
		setLocationRelativeTo(owner);
	}

	private void bind(int key, String name, AbstractAction action) {
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(key, 0), name);
		getRootPane().getActionMap().put(name, action);
	}

	/** Shows the entries whose text holds the typed text (case aside), asking for them again after an option changed. */
	void filter() {
		if (items == null || callback.consumeChanged()) {
			items = new ArrayList(callback.getItems(stateToken));
			items.sort(callback::compareItems);
		}
		String typed = field.getText().trim().toLowerCase(Locale.ROOT);
		shown.clear();
		for (Object item : items) {
			ComboItem entry = (ComboItem) item;
			CharSequence text = callback.displayText(entry);
			if (typed.isEmpty() || (text != null && text.toString().toLowerCase(Locale.ROOT).contains(typed))) {
				shown.addElement(entry);
			}
		}
		if (!shown.isEmpty()) {
			list.setSelectedIndex(0);
		}
	}

	private void move(int by) {
		int index = Math.max(0, Math.min(shown.size() - 1, list.getSelectedIndex() + by));
		if (index >= 0 && index < shown.size()) {
			list.setSelectedIndex(index);
			list.ensureIndexIsVisible(index);
		}
	}

	/** Goes to the chosen entry, if the callback lets it be chosen, and closes the chooser. */
	void choose() {
		ComboItem chosen = list.getSelectedValue();
		if (callback.isSelectable(chosen, field.getText())) {
			dispose();
			callback.activate(chosen, false, field.getText(), this);
		}
	}

	JTextField getField() {
		return field;
	}

	JList<ComboItem> getList() {
		return list;
	}
}
