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
 * The popup menu of a diagram, the context menu of its window's surface or shown over a component
 * of its window (a data table's tool button): "Rename Diagram..." asks for the diagram's new name
 * and sets it as one named edit; "Form Matrix Diagram..." opens app.crm.MatrixDiagramDialog, which
 * makes a matrix diagram of the diagram's model types; "Transform..." transforms the diagram into
 * another one through the transformation wizard; on a business process diagram "Create RACI
 * Diagram" makes a RACI chart of its pools, lanes and tasks (RaciDiagramCreator).
 */
public class ColumnActions extends JPopupMenu {

	protected final Diagram diagram;

	private final JComponent invoker;

	protected ColumnActions(Diagram diagram, JComponent invoker) {
		this.diagram = diagram;
		this.invoker = invoker;
		Translator translator = Translator.getInstance();
		addRenameItems(translator, "Rename Diagram...");
		if (!(diagram instanceof app.diagram.MatrixDiagram)) {
			JMenuItem matrix = new JMenuItem(translator.translate("Form Matrix Diagram..."));
			matrix.addActionListener(e -> app.crm.MatrixDiagramDialog.showDialog(invoker, diagram));
			add(matrix);
		}
		JMenuItem transform = new JMenuItem(translator.translate("Transform..."));
		transform.addActionListener(e -> app.transform.TransformWizard.transformDiagram(diagram, invoker));
		add(transform);
		if ("BusinessProcessDiagram".equals(diagram.getDiagramType())) {
			JMenuItem raci = new JMenuItem(translator.translate("Create RACI Diagram"));
			raci.addActionListener(e -> new RaciDiagramCreator().createRaciDiagram(invoker, diagram));
			add(raci);
		}
	}

	/** Shows the diagram's menu at the top left corner of the component. */
	public static void show(JComponent component, Diagram diagram) {
		new ColumnActions(diagram, component).show(component, 0, 0);
	}

	/** Makes the menu the context menu of the diagram's surface, where it has none yet. */
	public static void install(Diagram diagram, JComponent surface) {
		if (surface.getComponentPopupMenu() == null) {
			surface.setComponentPopupMenu(new ColumnActions(diagram, surface));
		}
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
