package app.raci;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import com.vp.plugin.action.VPAction;
import com.vp.plugin.action.VPContext;

import app.action.ActionHandler;
import app.config.MenuConfig;
import app.diagram.Diagram;
import app.diagram.WireframeDiagram;
import app.i18n.Translator;
import app.undo.UndoLabel;
import app.undo.UndoTransaction;
import app.util.KeyBuilder;
import app.validation.DiagramValidator;

/**
 * The popup menu of a diagram, the context menu of its window's surface or shown over a component
 * of its window (a data table's tool button): "Rename Diagram..." asks for the diagram's new name
 * and sets it as one named edit; "Form Matrix Diagram..." opens app.crm.MatrixDiagramDialog, which
 * makes a matrix diagram of the diagram's model types; "Transform..." transforms the diagram into
 * another one through the transformation wizard; on a business process diagram "Create RACI
 * Diagram" makes a RACI chart of its pools, lanes and tasks (RaciDiagramCreator). A diagram that
 * cannot be edited gets the default items only (those that change nothing of it). A wireframe's
 * menu is a WireframePopupMenu, which adds its own items through the hooks (add...Items).
 */
public class ColumnActions extends JPopupMenu implements VPContext {

	protected final Diagram diagram;

	private final JComponent invoker;

	private final Map<String, DisplayOptionMenuController.MenuAction> actions = new HashMap<>();

	protected ColumnActions(Diagram diagram, JComponent invoker) {
		this.diagram = diagram;
		this.invoker = invoker;
		if (DiagramValidator.isEditable(diagram)) {
			addItems(invoker, Translator.getInstance());
		} else {
			addDefaultItems();
		}
	}

	protected ColumnActions(Diagram diagram, DiagramPropertiesInfo info) {
		this(diagram, info.getComponent());
	}

	/** Shows the diagram's menu at the top left corner of the component. */
	public static void show(JComponent component, Diagram diagram) {
		new ColumnActions(diagram, component).show(component, 0, 0);
	}

	/**
	 * Makes the menu the context menu of the diagram's surface, where it has none yet: a device
	 * wireframe's menu for a wireframe.
	 */
	public static void install(Diagram diagram, JComponent surface) {
		if (surface.getComponentPopupMenu() == null) {
			surface.setComponentPopupMenu(diagram instanceof WireframeDiagram
					? new WireframePopupMenu(diagram, new DiagramPropertiesInfo(surface))
					: new ColumnActions(diagram, surface));
		}
	}

	/** The items of a diagram that can be edited, over the component. */
	protected void addItems(JComponent component, Translator translator) {
		addRenameItems(translator, "Diagram", "Rename Diagram...");
		addCommonItems(translator);
		addLinkItems(translator, MenuConfig.getInstance());
		addHandlerItems(translator, new ActionHandler() {
			@Override
			public void performAction(VPAction action, VPContext context, ActionEvent e) {
				new RaciDiagramCreator().createRaciDiagram(component, diagram);
			}
		}, null);
		addOptionalItems(translator);
	}

	/** The items of a diagram that cannot be edited: those that change nothing of it. */
	protected void addDefaultItems() {
		addCommonItems(Translator.getInstance());
	}

	/** The rename item (its action's id "Rename" + base). */
	protected void addRenameItems(Translator translator, String base, String menuName) {
		JMenuItem item = createMenuItem("Rename" + base, base, translator.translate(menuName), null);
		getAction("Rename" + base).setActionController(new ActionHandler() {
			@Override
			public void performAction(VPAction action, VPContext context, ActionEvent e) {
				renameDiagram(translator);
			}
		});
		add(item);
	}

	/** "Form Matrix Diagram...": a matrix diagram of the diagram's model types (not on a matrix). */
	protected void addCommonItems(Translator translator) {
		if (!(diagram instanceof app.diagram.MatrixDiagram)) {
			JMenuItem matrix = new JMenuItem(translator.translate("Form Matrix Diagram..."));
			matrix.addActionListener(e -> app.crm.MatrixDiagramDialog.showDialog(invoker, diagram));
			add(matrix);
		}
	}

	/**
	 * "Transform...", where the menu configuration shows it: transforms the diagram into another
	 * one, which becomes its linked diagram (Diagram.getLinkedDiagramId).
	 */
	protected void addLinkItems(Translator translator, MenuConfig menuConfig) {
		if (menuConfig.isShown("Diagram popup menu/Transform")) {
			JMenuItem transform = new JMenuItem(translator.translate("Transform..."));
			transform.addActionListener(e -> app.transform.TransformWizard.transformDiagram(diagram, invoker));
			add(transform);
		}
	}

	/** On a business process diagram, "Create RACI Diagram" run by the handler, in the menu (this one where null). */
	protected void addHandlerItems(Translator translator, ActionHandler actionHandler, JMenu menu) {
		if ("BusinessProcessDiagram".equals(diagram.getDiagramType())) {
			JMenuItem raci = createMenuItem("CreateRaciDiagram", null, translator.translate("Create RACI Diagram"), null);
			getAction("CreateRaciDiagram").setActionController(actionHandler);
			if (menu == null) {
				add(raci);
			} else {
				menu.add(raci);
			}
		}
	}

	/** On an architecture diagram, its Presentation Options (the layer menus of DisplayOptionMenuController). */
	protected void addOptionalItems(Translator translator) {
		if (diagram instanceof app.diagram.DiagramElement && DisplayOptionMenuController.DIAGRAM_TYPE.equals(diagram.getDiagramType())) {
			JMenu presentation = new JMenu(translator.translate("Presentation Options"));
			new DisplayOptionMenuController((app.diagram.DiagramElement) diagram, invoker).addLayerMenus(presentation);
			add(presentation);
		}
	}

	/** An item that runs the action of the id (getAction), its command the id under the base. */
	protected JMenuItem createMenuItem(String id, String base, String text, Icon icon) {
		return bind(new JMenuItem(text, icon), id, base);
	}

	/** A check item, ticked or not, that runs the action of the id once Swing has toggled it. */
	protected JCheckBoxMenuItem createCheckBoxMenuItem(String id, String base, String text, boolean selected) {
		return bind(new JCheckBoxMenuItem(text, selected), id, base);
	}

	private <T extends JMenuItem> T bind(T item, String id, String base) {
		DisplayOptionMenuController.MenuAction action = getAction(id);
		item.setActionCommand(KeyBuilder.build(base, id));
		item.addActionListener(e -> action.perform(this, e));
		return item;
	}

	/** The action of the items of the id, made on first use; what it runs is its controller. */
	protected DisplayOptionMenuController.MenuAction getAction(String id) {
		return actions.computeIfAbsent(id, DisplayOptionMenuController.MenuAction::new);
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
			if (diagram instanceof app.workitem.transit.TicketedElement) {
				((app.workitem.transit.TicketedElement) diagram).rememberUndoSetName();
			}
			diagram.setName(name);
		} finally {
			transaction.commit();
		}
	}
}
