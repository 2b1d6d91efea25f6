/*
 * Adapts the grid's element actions to actor rows. Columns of kind 0 keyed "goals" or "goals2" are
 * shown as goal collections, and they are edited by applying GoalEdit values to the row's Actor.
 * The class also drives a goal-picking mode for use case generation, and that mode is held in
 * selectionState: startGeneration creates the state, generateUseCases turns the picked goals into
 * use cases and clears it, and cancelGeneration clears it without generating. While the state
 * exists, buildButtons lists only Generate and Cancel and isRowEnabled enables only goal columns;
 * each mode change calls updateActions and reload on the panel. A single modifiable actor gets
 * Abstract, Leaf and Root toggles in the popup menu.
 */
package app.contextmenu;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.box.Dialogs;
import app.goal.GoalEdit;
import app.goal.UseCaseGenerator;
import app.i18n.Translator;
import app.icon.CachedIcon;
import app.icon.SvgIconUtils;
import app.icon.svg.GenerateUseCaseIcon;
import app.project.Project;
import app.widget.HelpButton;
import app.workitem.transit.BooleanProperty;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ActorGoal;
import app.workitem.transit.Actor;
import app.diagram.DiagramElement2;
import app.diagram.DiagramHolder;
import app.filter.GridPanel;
import app.filter.ObjectTableModel;
import app.filter.PropertyPanelManager;
import app.filter.ResolverChain;
import app.filter.SearchRecord;
import app.filter.GoalCollection;

public class ActorGoalActions extends ElementActions
{
    public ActorGoalActions(GridPanel view, String elementName)
    {
        super(view, elementName);
    }

    /**
     * True only for a column of kind 0 whose key is exactly "goals2" or "goals"; a column of any
     * other kind is rejected without reading its key. The same test is repeated inline in
     * getElementClass, getCellValue, applyValue and commitValue, so a new goal key must be added
     * in all of them.
     */
    private boolean isGoalElement(AttributeDefinition column)
    {
        if(column.getKind() == 0)
        {
            String propertyName = column.getKey();
            if("goals2".equals(propertyName) ||
                    "goals".equals(propertyName)) return true;
        }

        return false;
    }

    /**
     * Only goal columns are supported here; every other column gets false, the same answer as the
     * base class.
     */
    @Override
    public boolean isSupported(AttributeDefinition column)
    {
        if(isGoalElement(column)) return true;
        else return false;
    }

    @Override
    public boolean isInsertable(AttributeDefinition column)
    {
        if(isGoalElement(column)) return true;
        else  return false;
    }

    /**
     * The row index is ignored: in picking mode every column is applicable, otherwise only the
     * goal columns.
     */
    @Override
    public boolean isApplicable(int row, AttributeDefinition column)
    {
        if(isGoalElement(column) || hasGenerator())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public Class getElementClass(AttributeDefinition column)
    {
        // Goal columns report GoalCollection as their value class; every other column gets null,
        // as in the base class.
        if(column.getKind() == 0)
        {
            String propertyName = column.getKey();
            if("goals2".equals(propertyName) ||
                    "goals".equals(propertyName)) return GoalCollection.class;
        }

        return null;
    }

    @Override
    public Object getCellValue(SearchRecord row, AttributeDefinition column)
    {
        if(column.getKind() == 0)
        {
            String propertyName = column.getKey();
            if("goals2".equals(propertyName) ||
                    "goals".equals(propertyName))
            {
                // A new resolver chain is built from the view and the project model on every call
                // and passed with the property key to the record; non-goal columns return null.
                return row.getValue(
                        propertyName,
                        ResolverChain.ofGoals(getView(), getView().getProject().getProjectModel()));
            }
        }

        return null;
    }

    @Override
    public boolean isRowEnabled(int row, AttributeDefinition column)
    {
        // In picking mode the row is ignored and only goal columns are enabled.
        if(hasGenerator())
        {
            if(isGoalElement(column))
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        // Outside picking mode the column is ignored and the answer depends on the row. A model
        // that is not read-only disables every row. In a read-only model a row is enabled unless
        // it is a group row or locked, so an unlocked actor record in a read-only model gives
        // true.
        ObjectTableModel model = getView().getTableModel();
        if(!model.isReadOnly()) return false;

        SearchRecord rec = model.getRow(row);
        if(rec.isGroupRow())
        {
            return false;
        }
        else
        {
            if(rec.isLocked())
            {
                return false;
            }
            else
            {
                return true;
            }
        }
    }

    /**
     * Only checks whether the edit would apply, and nothing is changed here. The value must be a
     * GoalEdit, the row's element must be an Actor, and GoalEdit.appliesTo must accept it; any
     * other column or value returns false.
     */
    @Override
    public boolean applyValue(SearchRecord row, AttributeDefinition column, Object value)
    {
        if(column.getKind() == 0)
        {
            String propertyName = column.getKey();
            if("goals2".equals(propertyName) ||
                    "goals".equals(propertyName))
            {
                if(!(value instanceof GoalEdit)) return false;
                if(!(row.getElement() instanceof Actor)) return false;

                if(((GoalEdit)value).appliesTo(
                        (Actor)row.getElement()))
                    return true;
            }
        }

        return false;
    }

    /**
     * Performs the edit that applyValue checks. A wrong value type or a non-Actor row returns
     * silently, and appliesTo is not consulted again before applyTo changes the actor.
     */
    @Override
    public void commitValue(SearchRecord row, AttributeDefinition column, Object value)
    {
        if(column.getKind() == 0)
        {
            String propertyName = column.getKey();
            if("goals2".equals(propertyName) ||
                    "goals".equals(propertyName))
            {
                if(!(value instanceof GoalEdit)) return;
                if(!(row.getElement() instanceof Actor)) return;

                ((GoalEdit)value).applyTo(
                        (Actor)row.getElement());
            }
        }
    }

    /**
     * Each of the three components is registered only on the first call, because each is guarded
     * by a getComponent lookup for its name. The method then lists the names to show. A
     * component's visibility comes from isEditable when it is created and is not updated on later
     * calls.
     */
    @Override
    protected void buildButtons(PropertyPanelManager manager, OrderedNameSet names)
    {
        ActionGroup actionGroup = getView().getActionGroup();

        String nameWithPrefix;
        String groupName;

        nameWithPrefix = "Actor.GenerateUseCaseFromActorGoal";
        groupName = "Others";
        if(manager.getComponent(nameWithPrefix) == null)
        {
            AbstractAction action = new DelegatingAction(this);
            action.putValue(Action.SHORT_DESCRIPTION, Translator.getInstance().translate("Generate Use Case from Actor Goal"));
            action.putValue(Action.SMALL_ICON,
                    new CachedIcon(SvgIconUtils.resizeTo24(new GenerateUseCaseIcon())));
            HelpButton button = new HelpButton(action);
            button.setVisible(getView().isEditable());
            manager.register(nameWithPrefix, button, false, groupName);
        }

        nameWithPrefix = "Actor.GenerateUseCaseFromActorGoal.OK";
        groupName = "Others";
        if(manager.getComponent(nameWithPrefix) == null)
        {
            // Generate and Cancel belong to picking mode; they are registered up front so that
            // switching modes only changes which names are listed below.
            AbstractAction action = new HideAction(this);
            action.putValue(Action.NAME, Translator.getInstance().translate("Generate"));
            JButton button = new JButton(action);
            button.setVisible(getView().isEditable());
            manager.register(nameWithPrefix, button, true, groupName);
        }

        nameWithPrefix = "Actor.GenerateUseCaseFromActorGoal.Cancel";
        groupName = "Others";
        if(manager.getComponent(nameWithPrefix) == null)
        {
            ShowAction action = new ShowAction(this);
            action.putValue(Action.NAME, Translator.getInstance().translate("Cancel"));
            JButton button = new JButton(action);
            button.setVisible(getView().isEditable());
            manager.register(nameWithPrefix, button, true, groupName);
        }
        // In picking mode only Generate and Cancel are listed. Otherwise the list matches
        // ElementActions.buildButtons, with the generator button inserted after Visualize when
        // elements can be edited, so changes to the base list must be repeated here.
        Collection<String> buttonNames = new ArrayList<String>();
        if(hasGenerator())
        {
            buttonNames.add("Actor.GenerateUseCaseFromActorGoal.OK");
            buttonNames.add("Actor.GenerateUseCaseFromActorGoal.Cancel");
        }
        else
        {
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

            if(actionGroup.canEditElements())
            {
                buttonNames.add("Actor.GenerateUseCaseFromActorGoal");
            }
            buttonNames.add("ConfigColumn");
            buttonNames.add("Refresh");
            if(actionGroup.canCreateElements())
            {
                buttonNames.add("ExportExcel");
                buttonNames.add("ImportExcel");
            }
        }
        names.addNames(buttonNames.toArray(new String[buttonNames.size()]));
    }

    /**
     * Calls the base first to set OpenSpec, ShowView and Visualize, then decides the generator
     * button. The button is enabled only when the model has rows, is read-only, and at least one
     * considered row is unlocked and holds an element that is not deleted and can be modified. If
     * the generator component is missing, only the base's settings apply.
     */
    @Override
    public void updateButtonStates(PropertyPanelManager manager, int... rows)
    {
        super.updateButtonStates(manager, rows);
        // A null rows array counts as no selection.
        int count = rows == null ? 0: rows.length;

        Component c = manager.getComponent("Actor.GenerateUseCaseFromActorGoal");
        if(c != null)
        {
            ObjectTableModel model = getView().getTableModel();
            if(model.getRowCount() > 0 &&
                    model.isReadOnly())
            {
                int[] checkedRows;

                // without a selection every row is considered
                if(count >= 1)
                {
                    checkedRows = rows;
                }
                else
                {
                    // For a model of 3 rows and no selection, checkedRows becomes {0, 1, 2}.
                    checkedRows = new int[model.getRowCount()];
                    for(int idx = 0; idx < checkedRows.length; idx++)
                    {
                        checkedRows[idx] = idx;
                    }
                }

                boolean enable = false;
                for(int row : checkedRows)
                {
                    SearchRecord rec = model.getRow(row);
                    // Null and locked records are skipped rather than disabling the button; one
                    // suitable row is enough, hence the break below.
                    if(rec == null || rec.isLocked()) continue;
                    ModelElement2 me = rec.getElement();
                    if(me != null &&
                            !me.isDeleted() &&
                            me.canModify())
                    {
                        enable = true;
                        break;
                    }
                }
                c.setEnabled(enable);
            }
            else
            {
                // An empty or editable model disables the button whatever the selection.
                c.setEnabled(false);
            }
        }
    }

    @Override
    protected void buildPopupMenu(JPopupMenu menu, ModelElement2[] selectedEntities)
    {
        int count = selectedEntities == null ? 0: selectedEntities.length;
        // Exactly one selected element is required; with none or several the menu is left
        // unchanged. The three properties are looked up by name and cast to BooleanProperty, so an
        // Actor must expose "abstract", "leaf" and "root" as boolean properties.
        if(count == 1)
        {
            if(selectedEntities[0] instanceof Actor &&
                    getView().isEditable() &&
                    selectedEntities[0].canModify())
            {
                Translator ctb = Translator.getInstance();
                addCheckBoxItem(menu, (BooleanProperty)selectedEntities[0].getModelPropertyByName("abstract"), ctb.translate("Abstract"));
                addCheckBoxItem(menu, (BooleanProperty)selectedEntities[0].getModelPropertyByName("leaf"), ctb.translate("Leaf"));
                addCheckBoxItem(menu, (BooleanProperty)selectedEntities[0].getModelPropertyByName("root"), ctb.translate("Root"));
            }
        }
    }

    /**
     * Picking mode is defined solely by selectionState being non-null; buildButtons, isApplicable
     * and isRowEnabled all branch on this.
     */
    public boolean hasGenerator()
    {
        return selectionState != null;
    }

    public SelectionState getGenerator()
    {
        return selectionState;
    }

    // non-null while goals are being picked for use case generation
    private SelectionState selectionState = null;

    /**
     * Stops any open cell edit first, so its value is committed before the mode changes. A state
     * left over from an earlier start gets applyChanges before it is replaced by a fresh one.
     */
    final void startGeneration()
    {
        GridPanel panel = getView();

        if(panel.getTable().isEditing())
        {
            panel.getTable().getCellEditor().stopCellEditing();
        }

        if(selectionState != null)
        {
            selectionState.applyChanges();
        }
        selectionState = new SelectionState(panel);
        // the tool bar now shows Generate and Cancel (the selection state entered picking mode
        // before it was this one's)
        panel.updateActions();
        panel.reload();
    }

    /**
     * Scans every record of the table model, not only the visible ones. For each Actor it gathers
     * the goals that selectionState marks as selected and does not already contain as a spec. The
     * scan stops at the first picked goal with a null or empty nickname. For example, if the actor
     * in record 2 has picked goals "Log in" and "", violate becomes 2, a warning is shown, row 2
     * is added to the table selection and the method returns with picking mode still on. If
     * nothing was picked, a different warning is shown and the mode also stays on.
     */
    final void generateUseCases()
    {
        GridPanel panel = getView();

        if(panel.getTable().isEditing())
        {
            panel.getTable().getCellEditor().stopCellEditing();
        }

        // collect the selected goals per actor
        Collection<ModelSpecPair> pairsToGenerate = new ArrayList<ModelSpecPair>();
        int row;
        // -1 means no violation; otherwise it holds the position, within getAllRows, of the actor
        // whose goal lacks text.
        int violate = -1;

        if(selectionState != null)
        {
            SearchRecord[] rows = panel.getTableModel().getAllRows();
            // row starts at -1 and is incremented for every record, actor or not, so it always
            // equals the current record's position.
            row = -1;
            for(SearchRecord rec : rows)
            {
                // The inner loop's break only leaves the goal loop; this check ends the record
                // loop on the next pass.
                if(violate > -1)
                    break;
                row++;
                ModelElement2 me = rec.getElement();
                if(!(me instanceof Actor))
                    continue;

                Actor model = (Actor)me;

                Collection<ActorGoal> specs = new ArrayList();

                ActorGoal[] candidateSpecs = model.getGoals().getAll();
                if(candidateSpecs != null)
                {
                    for(ActorGoal spec : candidateSpecs)
                    {
                        if(selectionState.isSelected(spec.getId()) &&
                                !selectionState.containsSpec(spec.getId()))
                        {
                            // a goal without text cannot become a use case
                            String nickname = spec.getNickname();
                            if(nickname == null ||
                                    nickname.length() == 0)
                            {
                                violate = row;
                                break;
                            }
                            specs.add(spec);
                        }
                    }
                }

                // Actors with no picked goals produce no pair and are not passed to the generator.
                if(specs.size() > 0)
                {
                    pairsToGenerate.add(new ModelSpecPair(model, specs.toArray(new ActorGoal[specs.size()])));
                }
            }
        }

        if(violate > -1)
        {
            Dialogs.showMessage(
                    SwingUtilities.getRoot(panel),
                    Translator.getInstance().translate("Please specify the text of the goal before generate to Use Case."),
                    Translator.getInstance().translate("Generate Use Cases"),
                    JOptionPane.WARNING_MESSAGE);
            panel.getTable().getSelectionModel().addSelectionInterval(violate, violate);
            return;
        }
        if(pairsToGenerate.size() == 0)
        {
            Dialogs.showMessage(
                    SwingUtilities.getRoot(panel),
                    Translator.getInstance().translate("Please select Goal(s) to generate to Use Case(s)."),
                    Translator.getInstance().translate("Generate Use Cases"),
                    JOptionPane.WARNING_MESSAGE);
            return;
        }

        Project project = panel.getProject();
        ModelRepository rep = project.getProjectModel();
        DiagramHolder dh = project.getDiagramSet();

        for(ModelSpecPair pair : pairsToGenerate)
        {
            Actor model = pair.model;
            ActorGoal[] specs = pair.specs;

            // The diagram element handed to the generator is the actor's master view element in
            // the diagram set, or else the element of its first model view. With neither, null is
            // passed for both the diagram and the element.
            DiagramElement2 de = model.getMasterModelViewDiagramElement(dh);
            if(de == null &&
                    model.toModelViewArray().length > 0)
            {
                de = model.toModelViewArray()[0].getDiagramElement();
            }
            UseCaseGenerator.generate(
                    model,
                    specs,
                    de == null ? null: de.getDiagram(),
                    de,
                    rep);
        }

        // The state is applied and cleared only after every pair has been generated, and
        // updateActions then restores the tool bar's normal buttons.
        if(selectionState != null)
        {
            selectionState.applyChanges();
            selectionState = null;
            // the tool bar's own buttons again
            panel.updateActions();
        }
        panel.reload();
    }

    /**
     * Leaves picking mode without generating; the state still gets applyChanges before it is
     * dropped. With no state, the method only stops editing and reloads.
     */
    final void cancelGeneration()
    {
        GridPanel panel = getView();

        if(panel.getTable().isEditing())
        {
            panel.getTable().getCellEditor().stopCellEditing();
        }

        if(selectionState != null)
        {
            selectionState.applyChanges();
            selectionState = null;
            // the tool bar's own buttons again
            panel.updateActions();
        }
        panel.reload();
    }
}
