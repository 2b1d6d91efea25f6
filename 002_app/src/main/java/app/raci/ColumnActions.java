package app.raci;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import app.diagram.Diagram;
import app.i18n.Translator;
import app.undo.UndoLabel;
import app.undo.UndoTransaction;

/**
 * The popup menu of a diagram, shown over a component of its window (a data table's tool button):
 * "Rename Diagram..." asks for the diagram's new name and sets it as one named edit.
 */
public class ColumnActions extends JPopupMenu {

	protected final Diagram diagram;

	private final JComponent invoker;

	protected ColumnActions(Diagram diagram, JComponent invoker) {
		this.diagram = diagram;
		this.invoker = invoker;
	}

	/** Shows the diagram's menu at the top left corner of the component. */
	public static void show(JComponent component, Diagram diagram) {
		ColumnActions menu = new ColumnActions(diagram, component);
		menu.addRenameItems(Translator.getInstance(), "Rename Diagram...");
		menu.show(component, 0, 0);
	}

	protected void addRenameItems(Translator translator, String menuName) {
		JMenuItem item = new JMenuItem(translator.translate(menuName));
		item.addActionListener(e -> renameDiagram(translator));
		add(item);
	}

	/** Asks for the name, the current one selected; a blank or unchanged answer changes nothing. */
	void renameDiagram(Translator translator) {
		Object answer = JOptionPane.showInputDialog(invoker, translator.translate("Name:"), translator.translate("Rename Diagram"),
				JOptionPane.QUESTION_MESSAGE, null, null, diagram.getName());
		String name = answer == null ? null : answer.toString().trim();
		if (name == null || name.isEmpty() || name.equals(diagram.getName())) {
			return;
		}
		UndoTransaction transaction = new UndoTransaction();
		transaction.begin(0);
		transaction.setLabel(new UndoLabel(translator.translate("Rename Diagram")));
		try {
			diagram.setName(name);
		} finally {
			transaction.commit();
		}
	}
}
