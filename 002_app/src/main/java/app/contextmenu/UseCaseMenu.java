/*
 * Grid actions for use case rows. The primaryActors and supportingActors columns are supported,
 * non-insertable element-list columns, and the toolbar gets an Open Use Case Details button in a
 * fixed order. The popup offers the same command plus Abstract, Leaf and Root check boxes. The
 * button (through OpenDetailTableListener) and the menu item (through OpenDetailMenuListener) both
 * end in openElement. buildButtons registers the button that updateButtonStates later enables, so
 * it must run first.
 */
package app.contextmenu;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.diagram.DiagramLookup;
import app.diagram.GridContract;
import app.filter.ElementListValue;
import app.filter.GridPanel;
import app.filter.PropertyPanelManager;
import app.filter.ResolverChain;
import app.filter.SearchRecord;
import app.i18n.Translator;
import app.icon.CachedIcon;
import app.icon.SvgIconUtils;
import app.images.UseCaseDetailIcon;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.BooleanProperty;
import app.workitem.transit.ElementInfo;
import app.workitem.transit.ModelElement2;
import app.revision.RevisionServiceLocator;
import app.widget.HelpButton;

public class UseCaseMenu extends ElementActions {

	public UseCaseMenu(GridPanel view, String licenseId) {
		super(view, licenseId);
	}
	
	@Override
	public boolean isSupported(AttributeDefinition attribute) {
		if (attribute.getLevel() == 0 &&
			("primaryActors".equals(attribute.getPropertyName()) ||
			"supportingActors".equals(attribute.getPropertyName()))) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isInsertable(AttributeDefinition attribute) {
		return false;
	}

	@Override
	public Class getElementClass(AttributeDefinition attribute) {
		if (attribute.getLevel() == 0 &&
			("primaryActors".equals(attribute.getPropertyName()) ||
			"supportingActors".equals(attribute.getPropertyName()))) {
			return ElementListValue.class;
		}
		// Returns null for other columns instead of deferring to the superclass; getCellValue does
		// the same.
		return null;
	}

	@Override
	public Object getCellValue(SearchRecord record, AttributeDefinition attribute) {
		if (attribute.getLevel() == 0 &&
			("primaryActors".equals(attribute.getPropertyName()) ||
			"supportingActors".equals(attribute.getPropertyName()))) {
			String name = attribute.getPropertyName();
			return record.getValue(name, (ResolverChain) null);
		}
		return null;
	}

	@Override
	public void buildButtons(PropertyPanelManager panel, OrderedNameSet names) {
		// Create custom action buttons
		GridPanel view = getView();
		ActionGroup actions = view.getActionGroup();

		String id = "UseCase.OpenUseCaseDetail";
		String group = "ModelBased";

		// Registering only when the id is absent stops a rebuild from adding a second button.
		if (panel.getComponent(id) == null) {
			AbstractButton btn = new HelpButton(
				new CachedIcon(SvgIconUtils.resizeTo24(new UseCaseDetailIcon())));
			btn.setToolTipText(Translator.getInstance().translate("Open Use Case Details"));
			btn.addActionListener(new OpenDetailTableListener(this));
			panel.register(id, btn, false, group);
		}

		// Assign the order of all known buttons
		Collection<String> orderedNames = new ArrayList<String>();

		orderedNames.add("GridDiagramSpec");
		orderedNames.add("CreateModel");
		if (actions.hasRuleElementType()) {
			orderedNames.add("OpenSpec");
		}
		orderedNames.add("UseCase.OpenUseCaseDetail");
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
		// Unlike the business rule order, OpenSpec comes before the detail button here. With every
		// flag false, the list is GridDiagramSpec, CreateModel, UseCase.OpenUseCaseDetail,
		// ConfigColumn, Refresh.
		names.addNames(orderedNames.toArray(new String[orderedNames.size()]));
	}

	@Override
	public void updateButtonStates(PropertyPanelManager panel, int... elements) {
		super.updateButtonStates(panel, elements);

		int size = elements == null ? 0 : elements.length;
		boolean enable = false;
		// A null selection gives size 0, so elements[0] is never read. Only a single row holding
		// an ElementInfo enables the button.
		enable = size == 1 && getView().getTableModel().getRow(elements[0]).getElement() instanceof ElementInfo;
		panel.getComponent("UseCase.OpenUseCaseDetail").setEnabled(enable);
	}

	@Override
	protected void buildPopupMenu(JPopupMenu menu, ModelElement2[] selectedElements) {
		Translator tr = Translator.getInstance();

		JMenuItem item;
		ModelElement2 element;

		int size = selectedElements == null ? 0 : selectedElements.length;

		if (size == 1) {
			element = selectedElements[0];
			if (element instanceof ElementInfo) {
				item = new JMenuItem(tr.translate("Open Use Case Details"));
				item.setIcon(new CachedIcon(SvgIconUtils.resizeDefault(new UseCaseDetailIcon())));
				item.addActionListener(new OpenDetailMenuListener(this, element));
				menu.add(item);
				// The three check boxes appear only when the view is editable and the element can
				// be modified. Each one casts the named property to BooleanProperty.
				if (getView().isEditable() && element.canModify()) {
					addCheckBoxItem(menu,
						(BooleanProperty) element.getModelPropertyByName("abstract"),
						tr.translate("Abstract"));
					addCheckBoxItem(menu,
						(BooleanProperty) element.getModelPropertyByName("leaf"),
						tr.translate("Leaf"));
					addCheckBoxItem(menu,
						(BooleanProperty) element.getModelPropertyByName("root"),
						tr.translate("Root"));
				}
			}
		}
	}

	/**
	 * Open the specified element
	 * @param element The model element to open
	 * @param view The view to use
	 */
	public static void openElement(ModelElement2 element, GridContract view) {
		// Null or deleted elements are ignored; ElementInfo elements open in the detail service.
		if (element != null && !element.isDeleted()) {
			if (element instanceof ElementInfo) {
				RevisionServiceLocator.getInstance().getDetailService().openDetail((ElementInfo) element);
			} else {
				// The holder comes from the given grid's diagram before the lookup. If no diagram
				// is found for the element, nothing is shown.
				DiagramHolder holder = view.getDiagram().getDiagramHolder();
				Diagram dg = DiagramLookup.findDiagram(element, true);
				if (dg != null) {
					holder.showDiagram(dg);
				}
			}
		}
	}

}
