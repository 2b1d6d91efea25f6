/*
 * Base set of grid actions for one element type, which subclasses such as ActorGoalActions extend.
 * Its column hooks answer false or null, so a plain instance handles no column itself. It lists
 * the tool bar buttons and enables them from the selected rows. It also creates elements:
 * createElement chooses a parent, makes the element inside an undo step when recording is on, and
 * adjusts its stereotypes. insertElement then moves the new row after an anchor and either hands
 * it to a confirmation handler or selects it and starts editing its name. isCreationAllowed gates
 * creation both from the tool bar and from the New menu items.
 */
package app.contextmenu;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import app.confirm.ConfirmationHandler;
import app.confirm.ConfirmationPolicy;
import app.undo.ElementAddedEvent;
import app.undo.UndoTransaction;
import app.command.ColumnChangeCommand;
import app.command.CommandGroup;
import app.command.UndoCommand;
import app.i18n.Translator;
import app.icon.CachedIcon;
import app.icon.SvgIconUtils;
import app.icons.general.NewElementIcon;
import app.format.ModelNameFormatter;
import app.project.IconRegistry;
import app.project.Project;
import app.filterfield.FieldDescriptor;
import app.context.ApplicationContext;
import app.undo.UndoLabel;
import app.workitem.transit.BooleanProperty;
import app.workitem.transit.ContainerModel;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElement3;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ElementFilter;
import app.workitem.transit.StereotypeContainer;
import app.workitem.transit.ModelProperty2;
import app.workitem.transit.TaggedValueContainerImpl;
import app.diagram.GridContract;
import app.filter.GridPanel;
import app.filter.ObjectTableModel;
import app.filter.PropertyPanelManager;
import app.filter.SearchRecord;
import app.filter.CellValue;
import app.filter.CreateIcon;

public class ElementActions
{
    private final GridPanel view;
    private final String elementType;
    /**
     * Maps an element type to the stereotype that getTypeElement passes on; a type missing here
     * yields null, so no stereotype is added to the created element.
     */
    private Map<String, String> typeNames = new HashMap<String, String>();

    public ElementActions(GridPanel view,
                          String elementType)
    {
        this.view = view;
        this.elementType = elementType;

        // element types created with a stereotype of the same name
        typeNames.put("UseCase", "UseCase");
        typeNames.put("Requirement", "Requirement");
    }

    public final GridPanel getView()
    {
        return view;
    }

    public final String getElementType()
    {
        return elementType;
    }


    /**
     * This hook and those below through isCellSelectable are the "not handled" defaults: false,
     * null, or no action.
     */
    public boolean isSupported(AttributeDefinition column)
    {
        return false;
    }

    public boolean isEditable(AttributeDefinition column)
    {
        return false;
    }

    public boolean isInsertable(AttributeDefinition column)
    {
        return false;
    }

    public boolean isApplicable(int row, AttributeDefinition column)
    {
        return false;
    }

    public Class getElementClass(AttributeDefinition column)
    {
        return null;
    }

    public String getElementLabel(AttributeDefinition column)
    {
        return null;
    }

    public Object getCellValue(SearchRecord row, AttributeDefinition column)
    {
        return null;
    }

    public boolean isRowEnabled(int row, AttributeDefinition column)
    {
        return false;
    }


    public boolean applyValue(SearchRecord row, AttributeDefinition column, Object value)
    {
        return false;
    }

    public void commitValue(SearchRecord row, AttributeDefinition column, Object value)
    {

    }

    protected boolean isCellSelectable(AttributeDefinition column, JTable table, int row)
    {
        return false;
    }

    /**
     * The names are passed to names in this order. OpenSpec, the ShowView and Visualize pair, and
     * the Excel pair are each conditional on the action group.
     */
    protected void buildButtons(PropertyPanelManager manager, OrderedNameSet names)
    {
        ActionGroup actionGroup = view.getActionGroup();

        Collection<String> buttonNames = new ArrayList<String>();
        buttonNames.add("GridDiagramSpec");
        buttonNames.add("CreateModel");
        if(actionGroup.hasRuleElementType())
        {
            buttonNames.add("OpenSpec");
        }
        if(actionGroup.isTypeSupported())
        {
            buttonNames.add("ShowView");
            buttonNames.add("Visualize");
        }
        buttonNames.add("ConfigColumn");
        buttonNames.add("Refresh");
        if(actionGroup.canCreateElements())
        {
            buttonNames.add("ExportExcel");
            buttonNames.add("ImportExcel");
        }
        names.addNames(buttonNames.toArray(new String[buttonNames.size()]));
    }

    /**
     * A null rows array is treated as no selection. If any selected record holds a
     * TaggedValueContainerImpl, all three buttons are disabled. OpenSpec and ShowView need exactly
     * one row. Visualize needs at least one row whose element is present, not deleted and accepted
     * by ArrayUtil.canVisualize. For rows {2, 5}, OpenSpec and ShowView are disabled, and
     * Visualize is enabled if either element can be visualized.
     */
    public void updateButtonStates(PropertyPanelManager manager, int... rows)
    {
        int size = rows == null ? 0: rows.length;
        boolean tpProjectView = false;
        if(rows != null)
        {
            ObjectTableModel model = getView().getTableModel();
            for(int row : rows)
            {
                SearchRecord rec = model.getRow(row);
                if(rec!=null && rec.getElement() instanceof TaggedValueContainerImpl)
                {
                    tpProjectView = true;
                    break;
                }
            }
        }

        // The three components are used without a null check, so they must be registered under
        // these names before this runs.
        Component open = manager.getComponent("OpenSpec");
        Component show = manager.getComponent("ShowView");
        Component visu = manager.getComponent("Visualize");

        open.setEnabled(size == 1 && !tpProjectView);
        show.setEnabled(size == 1 && !tpProjectView);

        if(size >= 1 && !tpProjectView)
        {
            boolean enable = false;
            GridPanel ourDelegate = getView();
            Project project = ourDelegate.getProject();
            ObjectTableModel model = ourDelegate.getTableModel();
            for(int row : rows)
            {
                SearchRecord rec = model.getRow(row);
                if(rec == null) continue;
                ModelElement2 me = rec.getElement();
                if(me == null ||
                        me.isDeleted()) continue;
                if(ArrayUtil.canVisualize(me, project))
                {
                    enable = true;
                    break;
                }
            }
            visu.setEnabled(enable);
        }
        else
        {
            visu.setEnabled(false);
        }
    }

    /**
     * Returns the last of the view's selected objects, or null when nothing is selected;
     * createAndInsert uses it as the anchor the new element follows.
     */
    protected final MetaModelProxy getLastElement()
    {
        MetaModelProxy[] entities = getView().getSelectedObjects();
        if (entities != null &&
            entities.length > 0)
        {
            return entities[entities.length - 1];
        }
        return null;
    }

    /**
     * Creates a new element of this view's type and inserts it after the last selected entity.
     */
    public void createAndInsert()
    {
        // The guard is checked before the permission, and nothing is created if either refuses.
        if(!getView().getSelectionGuard().canProceed()) return;
        if(!isCreationAllowed()) return;

        insertElement(
                getTypeElement(),
                getLastElement());
    }

    /**
     * For example, "UseCase" maps to the stereotype "UseCase", while an unmapped type such as
     * "Actor" gives null.
     */
    protected final ModelElement2 getTypeElement()
    {
        return createElement(typeNames.get(getElementType()));
    }

    /**
     * Creates one element of this view's type and adds the given stereotype, which may be null.
     * The parent is the grid's own parent when that is set. Otherwise, panel type 1 uses the first
     * of the view's use case ids that resolves in the project model, panel type 6 uses none, and
     * every other panel type uses the grid's root. With no parent, the element is created directly
     * in the project model.
     */
    protected final ModelElement2 createElement(String stereotype)
    {
        GridPanel ourDelegate = getView();
        GridContract api = ourDelegate.getGrid();
        Project project = api.getDiagram();
        String elementType = getElementType();
        ModelElement2 parent = api.getParentBnq();

        // without an explicit parent, the panel type decides where the element goes
        if(parent == null)
        {
            switch (ourDelegate.getPanelType()) {
                case 1:
                    String[] ucIds = ourDelegate.getUseCaseIds();
                    // If no id resolves, or there are no ids, parent stays null and the element is
                    // created in the project model.
                    if(ucIds != null)
                    {
                        for(String ucId : ucIds)
                        {
                            parent = project.getProjectModel().findById(ucId);
                            if(parent != null)
                            {
                                break;
                            }
                        }
                    }
                    break;
                case 6:
                    parent = null;
                    break;
                default:
                    parent = api.getRootBnq();
                    break;
            }
        }

        ApplicationContext appContext = ApplicationContext.getInstance();
        UndoTransaction transaction = null;
        CommandGroup commandGroup = null;

        // Undo is recorded only when a context exists, recording is on and no replay is running.
        // In that case one UndoCommand is recorded before the creation and another after it, both
        // in one command group inside one transaction.
        if(appContext != null &&
                appContext.isRecordingEnabled() &&
                !appContext.isReplaying())
        {// record the creation as one undoable step
            transaction = new UndoTransaction();
            transaction.setMode(0);
            commandGroup = view.getController().newGroup();
            appContext.record(new UndoCommand(view, true, commandGroup));
        }

        ModelElement2 child;
        if(parent != null)
        {
            child = api.createChildBnq(parent, elementType);
        }
        else
        {
            child = project.getProjectModel().createElement(elementType);
        }
        // CRC cards get their translated type name as their name; other types keep whatever name
        // creation gave them.
        if(elementType.equals("CRCCard"))
        {
            child.setNameForCreate(Translator.getInstance().translate("CRCCard"));
        }
        // Unless the requested stereotype is exactly "requirement", any "requirement" stereotype
        // on the new element is removed; the stereotypes collection is touched only when it is a
        // StereotypeContainer.
        if(!"requirement".equals(stereotype) && child.getModelPropertyAsMetaModelElementCollection("stereotypes", false) instanceof StereotypeContainer)
        {
            ((StereotypeContainer) child.getModelPropertyAsMetaModelElementCollection("stereotypes", false)).removeStereotype("requirement");
        }
        // an element type without stereotypes (a use case of this model) takes none
        if(stereotype != null && child.getModelPropertyByName("stereotypes") instanceof ModelProperty2)
        {
            ((ModelProperty2)child.getModelPropertyByName("stereotypes")).addStereotype(
                    stereotype,
                    project.getProjectModel());
        }

        // Any new container element gets category 1.
        if(child instanceof ContainerModel)
        {
            ((ContainerModel)child).setCategory(1);
        }

        // transaction is non-null only when recording began above, so the closing records always
        // match the opening ones.
        if(appContext != null &&
                transaction != null)
        {
            // an element made without a name yet (a grid's New) is named in the label by its type
            String added = child.getName() != null ? ModelNameFormatter.format(child) : Translator.getInstance().translate(IconRegistry.getInstance().getDisplayName(elementType));
            transaction.setLabel(new UndoLabel(Translator.getInstance().translate("Add") + " " + added));
            appContext.record(new ElementAddedEvent(child, true));
            ColumnChangeCommand changeColumnValueCmd = new ColumnChangeCommand(view);
            appContext.record(new UndoCommand(view, false, commandGroup, changeColumnValueCmd));
            // Committing after the ElementAddedEvent and the second UndoCommand keeps all of them
            // in the one labelled step.
            transaction.commit();
        }

        return child;
    }

    /**
     * A null element is ignored. With an anchor, the visible row ids are copied, the new id is
     * inserted right after the anchor's, and the result becomes the sort order. For example,
     * visible ids [a, b, c] with anchor b and new element n give [a, b, n, c]. If the anchor is
     * not among the visible rows, the order is left as it is.
     */
    public final void insertElement(ModelElement2 element, MetaModelProxy anchor)
    {
        if (element != null)
        {
            GridPanel ourDelegate = this.getView();
            ObjectTableModel objModel = ourDelegate.getTableModel();

            // place the new element right after the anchor
            if (anchor != null)
            {
                ArrayList<String> ids = new ArrayList();
                SearchRecord[] rows = objModel.getVisibleRows();
                int rowsCount = rows == null ? 0: rows.length;
                for (int row = 0; row < rowsCount; row++)
                {
                    ids.add(rows[row].getElement().getId());
                }

                int baseIndex = ids.indexOf(anchor.getId());
                if (baseIndex > -1)
                {
                    ids.add(baseIndex + 1, element.getId());
                    String[] elementIds = new String[ids.size()];
                    ids.toArray(elementIds);
                    objModel.setSortKeys(elementIds);
                }
            }

            // An element that needs confirmation goes to the project's handler, wrapped in a
            // DeferredElementAction, instead of being selected now; without a handler it is
            // selected directly.
            if(ConfirmationPolicy.getInstance().requiresConfirmation(element) &&
                    ourDelegate.getProject().getConfirmationHandler() != null)
            {
                ConfirmationHandler locm = ourDelegate.getProject().getConfirmationHandler();
                locm.confirm(
                    element,
                    new DeferredElementAction(this, locm, element));
            }
            else
            {
                selectElement(element);
            }
        }
    }

    /**
     * Refreshes the view's selection first. The filter text and filter are cleared only when the
     * text is non-empty, a cell value can be built from it, and the model contains the element but
     * gives it no visible index. The element's row is then selected. If there is a name column,
     * any running edit is stopped and the name cell is focused later.
     */
    void selectElement(ModelElement2 element)
    {
        GridPanel ourDelegate = this.view;
        JTable table = ourDelegate.getTable();
        ObjectTableModel model = ourDelegate.getTableModel();
        FieldDescriptor key = ourDelegate.getFilterField();

        ourDelegate.updateSelection();
        // clear the filter text if it would hide the new element
        String filterString = key.getText();
        if(filterString != null &&
                filterString.length() > 0)
        {
            CellValue filter = ourDelegate.getActionGroup().createCellValue(filterString);
            if(filter != null &&
                    model.containsObject(element) && model.indexOfObject(element) < 0)
            {
                key.setText("");
                model.applyFilter(ourDelegate.getActionGroup().createCellValue((String)null));
            }
        }

        int row = model.indexOfObject(element);

        if(row > -1)
        {
            table.getSelectionModel().setSelectionInterval(row, row);
            if(model.getNameColumn() > -1)
            {
                if(table.isEditing())
                {
                    table.getCellEditor().stopCellEditing();
                }
                // invokeLater runs the focus task after the current event has been handled.
                SwingUtilities.invokeLater(new FocusCellEditorTask(this, model, table, row));
            }
        }
    }


    /**
     * Panel types 2 to 5 never allow creation, and neither does a view with no model types.
     * Otherwise creation is allowed when the view's model types include one of the six listed
     * groups, or else any type known to the model registry. For example, model types {"Actor"}
     * return true from the group check.
     */
    public boolean isCreationAllowed()
    {
        GridPanel ourDelegate = this.getView();
        int panelType = ourDelegate.getPanelType();
        if(panelType == 2 ||
                panelType == 3 ||
                panelType == 4 ||
                panelType == 5)
        {
            return false;
        }


        String[] presetEls = ourDelegate.getModelTypes();
        if(presetEls == null ||
                presetEls.length == 0)
        {
            return false;
        }

        ElementFilter elFilter = new ElementFilter(ourDelegate.getModelTypes());
        String[] groups = new String[]{
                "Glossary",
                "BusinessRule",
                "UseCase",
                "Actor",
                "Requirement",
                "Model"};
        for(String group : groups)
        {
            if(elFilter.contains(group))
            {
                return true;
            }
        }

        // otherwise one of the registered model types must be shown
        String[] modelEls = app.workitem.transit.ModelRegistry.getInstance().getModelTypes();
        boolean supported = false;
        int len = modelEls == null ? 0: modelEls.length;
        for(int i = 0; i < len; i++)
        {
            if (elFilter.contains(modelEls[i]))
            {
                supported = true;
                break;
            }
        }

        if (!supported)
        {
            return false;
        }
        return true;
    }

    /**
     * These three empty methods are hooks for subclasses; of them, ActorGoalActions overrides only
     * buildPopupMenu.
     */
    protected void buildMenuExtras(JPopupMenu menu,
                                   ModelElement2[] selectedEntities,
                                   SeparatorAdder separatorAdder)
    {
    }

    /**
     * Adds a "New <type>" item that creates through CreateElementAction. It then adds one "New
     * <stereotype>" item for each Stereotype element whose base type equals this view's type, each
     * using CreateElementListener with the stereotype's name. Every item is enabled by
     * isCreationAllowed and acts relative to the exemplar.
     */
    protected void addNewMenuItem(Container c, MetaModelProxy exemplar)
    {
        String entityName = getElementType();
        Translator ctb = Translator.getInstance();
        String entityLabel = ctb.translate(IconRegistry.getInstance().getDisplayName(entityName));
        JMenuItem item = new JMenuItem(ctb.translateFormat("New {0}", entityLabel));
        item.setIcon(new CreateIcon(
                new String[] {entityName},
                new CachedIcon(SvgIconUtils.resizeDefault(new NewElementIcon()))));
        item.addActionListener(new CreateElementAction(this, exemplar));
        item.setEnabled(isCreationAllowed());
        c.add(item);
        // each stereotype of the element type: New <stereotype> makes the element with it
        ModelElement2[] stereotypes = getView().getProject().getRepository().getElementsByType("Stereotype");
        for (int i = 0; stereotypes != null && i < stereotypes.length; i++) {
            // Every element of type "Stereotype" is cast to ModelElement3 to read its base type.
            if (entityName.equals(((ModelElement3) stereotypes[i]).getBaseType())) {
                JMenuItem stereotyped = new JMenuItem(ctb.translateFormat("New {0}", ArrayUtil.displayName(stereotypes[i])));
                stereotyped.addActionListener(new CreateElementListener(this, stereotypes[i].getName(), exemplar));
                stereotyped.setEnabled(isCreationAllowed());
                c.add(stereotyped);
            }
        }
    }

    protected void buildPopupMenu(JPopupMenu menu, ModelElement2[] selectedEntities)
    {
    }

    protected void buildMenuForElement(JPopupMenu menu,
                                       ModelElement2[] selectedElements,
                                       ModelElement2 element)
    {
    }

    /**
     * Adds nothing when the view is not editable. The item starts checked according to the
     * property's value, so property must be non-null, and clicks go to a TogglePropertyAction on
     * the property and the view.
     */
    protected final void addCheckBoxItem(
            JPopupMenu menu,
            BooleanProperty property,
            String title)
    {
        GridPanel ourDelegate = this.getView();
        if(ourDelegate.isEditable())
        {
            JMenuItem item = new JCheckBoxMenuItem(title, property.getValue());
            item.addActionListener(new TogglePropertyAction(
                    property,
                    ourDelegate));
            menu.add(item);
        }
    }
}
