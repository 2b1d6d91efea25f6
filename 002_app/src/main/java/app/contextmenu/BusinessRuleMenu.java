/*
 * Grid actions for business rule rows. A level-0 ruleText column gets a rule text renderer, and
 * the toolbar gains an Open Rule Editor button placed in a fixed button order. The popup menu
 * gains an Open Rule Editor item. buildButtons registers the button and updateButtonStates enables
 * it, so buildButtons must run first. The button opens the table's selected element, while the
 * menu item opens the element it was built for.
 */
package app.contextmenu;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import app.filter.GridPanel;
import app.filter.PropertyPanelManager;
import app.filter.RuleTextRenderer;
import app.i18n.Translator;
import app.icon.CachedIcon;
import app.icon.SvgIconUtils;
import app.images.RuleEditorIcon;
import app.images.RuleEditorMenuIcon;
import app.workitem.transit.AttributeDefinition;
import app.model.BusinessRuleElement;
import app.workitem.transit.ModelElement2;
import app.widget.HelpButton;

public class BusinessRuleMenu extends ElementActions {

	public BusinessRuleMenu(GridPanel view, String licenseId) {
		super(view, licenseId);
	}

	@Override
	protected boolean isCellSelectable(AttributeDefinition attribute, JTable table, int col) {
		// Only a level-0 ruleText column is handled here, and every other column returns false
		// without consulting the superclass. The renderer is set on the column itself, so it
		// applies to every row.
		if (attribute.getLevel() == 0 &&
			"ruleText".equals(attribute.getPropertyName())) {
			TableColumn tc = table.getColumnModel().getColumn(col);
			tc.setCellRenderer(new RuleTextRenderer(getView()));
			return true;
		}
		return false;
	}

	@Override
	protected void buildButtons(PropertyPanelManager panel, OrderedNameSet names) {
		GridPanel view = getView();
		ActionGroup actions = view.getActionGroup();

		final String id = "BusinessRule.OpenRuleEditor";
		String group = "ModelBased";

		// Looking the id up first stops repeated calls from registering a second button on the
		// same panel.
		if (panel.getComponent(id) == null) {
			AbstractAction action = new OpenRuleEditorAction(this);
			action.putValue(AbstractAction.SHORT_DESCRIPTION, Translator.getInstance().translate("Open Rule Editor"));
			action.putValue(AbstractAction.SMALL_ICON, new CachedIcon(SvgIconUtils.resizeTo24(new RuleEditorIcon())));
			AbstractButton btn = new HelpButton(action);
			// Visibility comes from the view's editability at the moment the button is first
			// registered.
			btn.setVisible(getView().isEditable());
			panel.register(id, btn, false, group);
		}

		// Assign the order of all known buttons
		Collection<String> orderedNames = new ArrayList<String>();

		orderedNames.add("GridDiagramSpec");
		orderedNames.add("CreateModel");
		orderedNames.add("BusinessRule.OpenRuleEditor");
		if (actions.hasRuleElementType()) {
			orderedNames.add("OpenSpec");
		}
		if (actions.isTypeSupported()) {
			orderedNames.add("ShowView");
			orderedNames.add("Visualize");
		}
		orderedNames.add("ConfigColumn");
		orderedNames.add("Refresh");
		if (actions.canCreateElements()) {
			orderedNames.add("ExportExcel");
			orderedNames.add("ImportExcel");
		}
		// The order depends on the flags. For example, with rule element types but no supported
		// type and no creation rights, the names are GridDiagramSpec, CreateModel,
		// BusinessRule.OpenRuleEditor, OpenSpec, ConfigColumn, Refresh.
		names.addNames(orderedNames.toArray(new String[orderedNames.size()]));
	}

	@Override
	public void updateButtonStates(PropertyPanelManager panel, int... elements) {
		super.updateButtonStates(panel, elements);

		int size = elements == null ? 0 : elements.length;
		boolean enable = false;
		// A null or empty selection gives size 0, and the && then skips elements[0]. Only exactly
		// one row whose element is a BusinessRuleElement enables the button, so two selected rules
		// leave it disabled.
		enable = size == 1 && getView().getTableModel().getRow(elements[0]).getElement() instanceof BusinessRuleElement;
		panel.getComponent("BusinessRule.OpenRuleEditor").setEnabled(enable);
	}

	@Override
	protected void buildMenuExtras(JPopupMenu menu, ModelElement2[] elements,
		SeparatorAdder separator) {
		// Only a single selected BusinessRuleElement gets the item. The separator helper is called
		// before the item is added, and its count is updated after.
		if (elements != null && elements.length == 1 && elements[0] instanceof BusinessRuleElement) {
			Translator tr = Translator.getInstance();
			// Add a rule editor option
			separator.addSeparatorIfNeeded();
			JMenuItem item = new JMenuItem(tr.translate("Open Rule Editor"));
			item.setIcon(new CachedIcon(SvgIconUtils.resizeDefault(new RuleEditorMenuIcon())));
			item.addActionListener(new OpenRuleEditorListener(this, elements[0]));
			menu.add(item);
			separator.updateComponentCount();
		}
	}

}
