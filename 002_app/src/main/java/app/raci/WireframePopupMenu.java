/*
 * Popup menu for wireframe diagrams, built by overriding ColumnActions hooks. It passes the
 * diagram label to the inherited rename item and adds Rename State, Duplicate State and an
 * optional Show Link item. A device frame check box and a Scroll to Device item come after the
 * inherited items, or form the default set on their own. Each item is created under an action id,
 * and the action with that id then gets one of the small action classes, which send commands or
 * properties to the diagram.
 */
package app.raci;

import app.action.ActionHandler;
import app.config.MenuConfig;
import app.diagram.AndroidPhoneDiagram;
import app.diagram.AndroidTabletDiagram;
import app.diagram.Catalog;
import app.diagram.Diagram;
import app.diagram.IPadDiagram;
import app.diagram.IPhoneDiagram;
import app.diagram.WireframeDiagram;
import app.i18n.Translator;
import app.icons.CommonIcons;
import app.icons.IconLoader;
import app.lock.ChangeLock;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class WireframePopupMenu extends ColumnActions {
	public WireframePopupMenu(Diagram diagram, DiagramPropertiesInfo dPropertiesInfo) {
		super(diagram, dPropertiesInfo);
	}

	@Override
	protected void addRenameItems(Translator translator, String base, String menuName) {
		// the inherited rename item always gets the diagram label
		super.addRenameItems(translator, base, "Rename Diagram...");

		// RenameState is the id under which the next line finds the action to attach
		// RenameStateAction to.
		JMenuItem menuItem = createMenuItem("RenameState", base, translator.translate("Rename State..."), IconLoader.loadIcon("icons/toolbar/empty.gif"));
		getAction("RenameState").setActionController(new RenameStateAction(this));

		add(menuItem);
	}

	/**
	 * Called by RenameStateAction after its lock check; it sends one fixed command string to the
	 * diagram.
	 */
	final void renameState() {
		diagram.handleCommand("1iIlRnSt");
	}

	@Override
	protected void addCommonItems(Translator translator) {
		super.addCommonItems(translator);
		add(createMenuItem("DuplicateWireframe", null, translator.translate("Duplicate State..."), IconLoader.loadIcon("icons/toolbar/empty.gif")));
		getAction("DuplicateWireframe").setActionController(new DuplicateStateAction(this));
	}

	@Override
	protected void addLinkItems(Translator translator, MenuConfig menuConfig) {
		// Show Link needs both the configured menu entry and a lock from the diagram, which is
		// cast to Catalog; with no lock, the item is left out.
		if ((menuConfig.isShown("Diagram popup menu/Show Link"))) {
			ChangeLock lock = ((Catalog) diagram).getLock(false);
			if (lock != null) {
				add(createMenuItem("ShowLink", null, translator.translate("Show Link..."), CommonIcons.BLANK));
				// The action keeps the lock found here rather than looking one up when it runs.
				getAction("ShowLink").setActionController(new ShowLinkAction(this, lock));
			}
		}
	}

	/**
	 * Empty, so no handler items are added for wireframe diagrams.
	 */
	@Override
	protected void addHandlerItems(Translator translator, ActionHandler actionHandler, JMenu menu) {
	}

	@Override
	protected void addOptionalItems(Translator translator) {
	}

	@Override
	protected void addItems(JComponent component, Translator translator) {
		// addDefaultItems adds the same device frame and scroll pair without the superclass items.
		super.addItems(component, translator);
		addDeviceBorderItem(translator);
		addScrollResetItem(translator);
	}

	@Override
	protected void addDefaultItems() {
		Translator translator = Translator.getInstance();
		addDeviceBorderItem(translator);
		addScrollResetItem(translator);
	}

	private void addDeviceBorderItem(Translator translator) {
		String deviceLabel = deviceLabel(diagram);
		// Frameless diagrams get no check box but still get the scroll item.
		if (deviceLabel != null) {
			// The label is composed, e.g. "Show iPad Frame". The initial tick comes from the
			// diagram's own property (the app-wide option where it has none), which toggling writes.
			JCheckBoxMenuItem menuItem = createCheckBoxMenuItem("ShowDeviceBorder", null,
					translator.translate("Show " + deviceLabel + " Frame"), ((WireframeDiagram) diagram).isShowDeviceFrame());
			add(menuItem);
			getAction("ShowDeviceBorder").setActionController(new ShowDeviceBorderAction(this, menuItem));
		}
	}

	private void addScrollResetItem(Translator translator) {
		add(createMenuItem("ResetScrollLocation", null, translator.translate("Scroll to Device"), CommonIcons.BLANK));
		getAction("ResetScrollLocation").setActionController(new ResetScrollAction(this));
	}

	// null for diagrams that are not drawn inside a device frame
	public static String deviceLabel(Diagram diagram) {
		// The first matching type wins; any other diagram gives null.
		String label;
		if (diagram instanceof AndroidPhoneDiagram) {
			label = "Android Phone";
		} else if (diagram instanceof AndroidTabletDiagram) {
			label = "Android Tablet";
		} else if (diagram instanceof IPhoneDiagram) {
			label = "iPhone";
		} else if (diagram instanceof IPadDiagram) {
			label = "iPad";
		} else {
			label = null;
		}
		return label;
	}
}
