/*
 * Supplies glossary behaviour to a grid panel. It claims the "labels" column and resolves its cell
 * values, registers toolbar buttons and their enable rules, and fills the context menus. The small
 * action and listener classes in this package keep a reference to this menu and call back into
 * addLabelToSelection, addLabelToTerms, manageLabels or mergeTerms when they fire. Adding labels
 * and merging terms each open a dialog, change the chosen model elements and commit an
 * UndoTransaction at the end. After each change the view is refreshed or reloaded.
 */
package app.contextmenu;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.widget.HelpButton;
import app.command.ColumnChangeCommand;
import app.command.CommandGroup;
import app.command.UndoCommand;
import app.context.ApplicationContext;
import app.undo.UndoLabel;
import app.edit.LabelEdit;
import app.filter.GridPanel;
import app.filter.LabelListValue;
import app.filter.ObjectTableModel;
import app.filter.PropertyPanelManager;
import app.filter.ResolverChain;
import app.filter.SearchRecord;
import app.i18n.Translator;
import app.icon.CachedIcon;
import app.icon.SvgIconUtils;
import app.images.AddLabelIcon;
import app.images.ManageLabelIcon;
import app.images.TermEditorIcon;
import app.term.labels.AddLabelDialog;
import app.labels.ManageLabelsDialog;
import app.model.AliasElement;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.ColorizedProxy;
import app.workitem.transit.ContainerModel;
import app.model.LabelList;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ProxyList;
import app.preferences.DiagramPreferences;
import app.format.ModelNameFormatter;
import app.undo.ElementAddedEvent;
import app.undo.UndoTransaction;

public class GlossaryMenu extends ElementActions
{
    public GlossaryMenu(GridPanel manager, String handlerName)
    {
        super(manager, handlerName);
    }

    /**
     * Returns true only for an attribute of type 0 named "labels". Any other type or name falls
     * through to false.
     */
    @Override
    public boolean isSupported(AttributeDefinition info)
    {
        boolean result = false;

        if (info.getType() == 0)
        {
            String attributeName = info.getAttributeName();

            if ("labels".equals(attributeName))
                result = true;
        }

        return result;
    }

    @Override
    public boolean isInsertable(AttributeDefinition info)
    {
        return false;
    }

    /**
     * Uses the same type-0 "labels" test as isSupported and gives LabelListValue for that column,
     * or null for every other attribute.
     */
    @Override
    public Class getElementClass(AttributeDefinition info)
    {
        Class result = null;

        if (info.getType() == 0)
        {
            String attributeName = info.getAttributeName();

            if ("labels".equals(attributeName))
                result = LabelListValue.class;
        }

        return result;
    }

    /**
     * For the labels column, the row resolves its value through a label resolver chain built from
     * the view and the project repository. Any other attribute yields null.
     */
    @Override
    public Object getCellValue(SearchRecord row, AttributeDefinition info)
    {
        Object result = null;

        if (info.getType() == 0)
        {
            String attributeName = info.getAttributeName();

            if ("labels".equals(attributeName))
                result = row.getValue(attributeName, ResolverChain.ofLabels(getView(), getView().getProject().getRepository()));
        }

        return result;
    }

    /**
     * Each of the three glossary buttons is created only if its id is not yet registered, so
     * repeated builds do not add duplicates. Each button is visible only while the view is
     * editable. Afterwards, the ids of the standard and glossary actions are collected and handed
     * to hiddens.
     */
    @Override
    protected void buildButtons(PropertyPanelManager panelManager, OrderedNameSet hiddens)
    {
        ActionGroup ag = getView().getActionGroup();

        // The first two buttons share the "ModelBased" group. The manage-label button below is
        // switched to "Config".
        String id = "Glossary.OpenTermEditor";
        String group = "ModelBased";
        if (panelManager.getComponent(id) == null)
        {
            AbstractAction aa = new OpenTermEditorAction(this);
            aa.putValue(Action.SHORT_DESCRIPTION, Translator.getInstance().translate("Open Term Editor"));
            aa.putValue(Action.SMALL_ICON, new CachedIcon(SvgIconUtils.resizeTo24(new TermEditorIcon())));
            AbstractButton btn = new HelpButton(aa);
            btn.setVisible(getView().isEditable());
            panelManager.register(id, btn, false, group);
        }

        id = "Glossary.AddLabel";
        if (panelManager.getComponent(id) == null)
        {
            AbstractAction aa = new AddLabelAction(this);
            aa.putValue(Action.SHORT_DESCRIPTION, Translator.getInstance().translate("Add Label to Selected Term(s)"));
            aa.putValue(Action.SMALL_ICON, new CachedIcon(SvgIconUtils.resizeTo24(new AddLabelIcon())));
            AbstractButton btn = new HelpButton(aa);
            btn.setVisible(getView().isEditable());
            panelManager.register(id, btn, false, group);
        }

        id = "Glossary.ManageLabel";
        group = "Config";
        if (panelManager.getComponent(id) == null)
        {
            AbstractAction aa = new ManageLabelAction(this);
            aa.putValue(Action.SHORT_DESCRIPTION, Translator.getInstance().translate("Manage Label..."));
            aa.putValue(Action.SMALL_ICON, new CachedIcon(SvgIconUtils.resizeTo24(new ManageLabelIcon())));
            AbstractButton btn = new HelpButton(aa);
            btn.setVisible(getView().isEditable());
            panelManager.register(id, btn, false, group);
        }

        // Some ids depend on the action group. "OpenSpec" needs rule element types, "ShowView"
        // needs type support, "Visualize" also needs the preference flag, and the Excel actions
        // need element creation.
        java.util.List<String> actionIds = new ArrayList<String>();
        actionIds.add("GridDiagramSpec");
        actionIds.add("CreateModel");
        actionIds.add("Glossary.OpenTermEditor");

        if (ag.hasRuleElementType())
            actionIds.add("OpenSpec");
        if (ag.isTypeSupported())
        {
            actionIds.add("ShowView");

            if (DiagramPreferences.visualizeEnabled)
                actionIds.add("Visualize");
        }

        actionIds.add("Glossary.AddLabel");

        actionIds.add("Glossary.ManageLabel");

        actionIds.add("ConfigColumn");
        actionIds.add("Refresh");
        if (ag.canCreateElements())
        {
            actionIds.add("ExportExcel");
            actionIds.add("ImportExcel");
        }

        hiddens.addNames(actionIds.toArray(new String[actionIds.size()]));
    }

    /**
     * Runs the base update first and then overrides the two glossary buttons. Both lookups rely on
     * buildButtons having registered these ids.
     */
    @Override
    public void updateButtonStates(PropertyPanelManager panelManager, int... rows)
    {
        super.updateButtonStates(panelManager, rows);

        Component component = panelManager.getComponent("Glossary.OpenTermEditor");
        boolean isEnabled = false;
        // The term editor is enabled only for exactly one selected row whose element is a
        // ContainerModel. Rows {3} with a ContainerModel enable it, but rows {3,5} disable it even
        // if both qualify.
        if (rows != null && rows.length == 1)
        {
            SearchRecord row = getView().getTableModel().getRow(rows[0]);
            ModelElement2 element = row.getElement();
            isEnabled = element instanceof ContainerModel;
        }

        component.setEnabled(isEnabled);

        component = panelManager.getComponent("Glossary.AddLabel");
        ObjectTableModel tableModel = getView().getTableModel();
        isEnabled = false;
        // Add Label is enabled when the table model reports read-only and at least one selected
        // row is present, not removed, modifiable, not deleted and a ContainerModel. The loop
        // stops at the first such row.
        if (rows != null && rows.length >= 1 && tableModel.isReadOnly())
        {
            for (int row : rows)
            {
                SearchRecord tRow = tableModel.getRow(row);
                if (tRow != null && !tRow.isRemoved())
                {
                    ModelElement2 entry = tRow.getElement();

                    if (entry == null || entry.isDeleted() || !entry.canModify())
                        continue;

                    if (entry instanceof ContainerModel)
                    {
                        isEnabled = true;
                        break;
                    }
                }
            }

            component.setEnabled(isEnabled);
        }
        else
            component.setEnabled(false);
    }

    /**
     * Adds "Open Term Editor" only when the selection is a single ContainerModel. A separator goes
     * in first if needed, and the component count is updated after the item is added.
     */
    @Override
    protected void buildMenuExtras(JPopupMenu popup, ModelElement2[] elements, SeparatorAdder separatorAdder)
    {
        if (elements != null && elements.length == 1)
            if (elements[0] instanceof ContainerModel)
            {
                Translator t = Translator.getInstance();
                separatorAdder.addSeparatorIfNeeded();

                JMenuItem item = null;
                item = new JMenuItem(t.translate("Open Term Editor"));
                item.setIcon(new CachedIcon(SvgIconUtils.resizeDefault(new TermEditorIcon())));
                item.addActionListener(new EditTermListener(this, elements[0]));
                popup.add(item);

                separatorAdder.updateComponentCount();
            }
    }

    /**
     * Drops null, deleted and unmodifiable entries before offering "Add Label...". For example,
     * selection [a (deleted), b] yields workings [b]. The allModifiable test still checks the
     * unfiltered array, and the view must be editable.
     */
    @Override
    protected void buildPopupMenu(JPopupMenu popup, ModelElement2[] elements)
    {
        Collection<ModelElement2> col = new ArrayList<ModelElement2>();
        if (elements != null)
            for (ModelElement2 entry : elements)
            {
                if (entry == null || entry.isDeleted() || !entry.canModify())
                    continue;

                col.add(entry);
            }

        // toArray never returns null here, so the length test is what decides whether the menu
        // item appears.
        ModelElement2[] workings = col.toArray(new ModelElement2[col.size()]);

        if (workings != null && workings.length > 0)
        {
            if (getView().getActionGroup().allModifiable(elements))
                if (getView().isEditable())
                {
                    Translator t = Translator.getInstance();
                    JMenuItem item = new JMenuItem(t.translate("Add Label..."));
                    item.setIcon(new CachedIcon(SvgIconUtils.resizeDefault(new AddLabelIcon())));
                    item.addActionListener(new AddLabelListener(this, workings));
                    popup.add(item);
                }
        }
    }

    /**
     * Adds a separator and a "Merge To..." item for a non-empty selection that is all modifiable
     * in an editable view. The listener receives the full selection array.
     */
    @Override
    protected void buildMenuForElement(JPopupMenu popup, ModelElement2[] elements, ModelElement2 element)
    {
        if (elements != null && elements.length > 0
            && getView().getActionGroup().allModifiable(elements))
            if (getView().isEditable())
            {
                Translator t = Translator.getInstance();
                popup.addSeparator();

                JMenuItem item = new JMenuItem(t.translate("Merge To..."));
                popup.add(item);
                item.addActionListener(new MergeToListener(this, elements));
            }
    }

    /**
     * Does nothing when the view has no selected elements.
     */
    final void addLabelToSelection()
    {
        ModelElement2[] elements = getView().getSelectedModelElements();
        if (elements != null && elements.length > 0)
            addLabelToTerms(elements);
    }

    /**
     * Keeps only modifiable ContainerModel entries and returns without a dialog or undo
     * transaction when none remain.
     */
    void addLabelToTerms(ModelElement2[] elements)
    {
        ContainerModel[] works = null;
        if (elements != null)
        {
            Collection<ContainerModel> col = new ArrayList<ContainerModel>();
            for (ModelElement2 entry : elements)
                if (entry.canModify() && entry instanceof ContainerModel)
                    col.add((ContainerModel) entry);

            works = col.toArray(new ContainerModel[col.size()]);
        }

        if (works == null || works.length == 0)
            return;

        // The transaction is opened before the dialog and committed after the refresh at the end,
        // so every label added in the loop below falls inside it.
        UndoTransaction undoTrans = new UndoTransaction();
        LabelEdit ue = new LabelEdit(works, "Add Label", 0);

        undoTrans.setDescription(ue);
        undoTrans.setMode(0);

        // Starts from the labels of the first term and keeps only those that each later term also
        // has. For example, {A,B} then {B,C} gives {B}, and a third term with {C} empties it. The
        // loop stops once the set is empty.
        Collection<MetaModelProxy> commonLabels = new ArrayList<MetaModelProxy>();
        if (works.length > 0)
        {
            //get first available labels
            LabelList labels = works[0].getLabels(false);
            if (labels != null)
            {
                ColorizedProxy[] proxies = labels.getProxies();
                if (proxies != null)
                    for (ColorizedProxy proxy : proxies)
                        commonLabels.add(proxy.getMetaModelProxy());
            }

            //get common labels only
            for (int i = 1, sz = works.length; (commonLabels.size() > 0 && i < sz); ++i)
            {
                Collection<MetaModelProxy> col = new ArrayList<MetaModelProxy>();

                labels = works[i].getLabels(false);
                if (labels != null)
                {
                    ColorizedProxy[] proxies = labels.getProxies();
                    if (proxies != null)
                        for (ColorizedProxy proxy : proxies)
                            col.add(proxy.getMetaModelProxy());
                }

                commonLabels.retainAll(col);
            }
        }

        //then add labels in dialog to selection elements
        GridPanel view = getView();
        // The shared labels are given to the dialog, which returns the proxies to apply or null.
        MetaModelProxy[] proxies = AddLabelDialog.showDialog(SwingUtilities.getRoot(view), view.getProject().getRepository(), view.getGrid(), commonLabels.toArray(new MetaModelProxy[commonLabels.size()]));

        if (proxies != null && proxies.length > 0)
        {
            for (ContainerModel root : works)
            {
                ApplicationContext ac = ApplicationContext.getInstance();
                // Each term's labels property is posted before it changes, but only while
                // recording is enabled and not suspended.
                if (ac != null && ac.isRecordingEnabled() && !ac.isSuspended())
                    ac.post(root.getModelPropertyByName("labels"));

                // The true argument is used here because the list is written to, unlike the
                // read-only false calls above.
                LabelList label = root.getLabels(true);

                for (MetaModelProxy proxy : proxies)
                {
                    ColorizedProxy labelProxy = (ColorizedProxy) proxy.getMetaModelElement();
                    // Skips labels the term already has, so applying a shared label again does not
                    // duplicate it.
                    if (!label.containsMetaModelElement(labelProxy))
                        label.add(labelProxy);
                }
            }
        }

        view.refresh();

        undoTrans.commit();
    }

    /**
     * Opens the label management dialog over the view's root window, then refreshes the view so
     * the changes show in the grid.
     */
    final void manageLabels()
    {
        GridPanel view = getView();
        ManageLabelsDialog.showDialog(SwingUtilities.getRoot(view), view.getProject().getRepository(), view.getGrid());
        view.refresh();
    }

    /**
     * Lets the user pick a survivor in MergeTermsDialog, and a null result aborts the merge. It
     * folds each term's name, aliases, other forms and labels into the survivor, deletes the term,
     * and then reloads the view and selects the survivor.
     */
    void mergeTerms(ModelElement2[] terms)
    {
        SearchRecord survivor = MergeTermsDialog.show(terms, this);
        if (survivor != null)
        {
            //generate entire undo command
            ContainerModel survival = (ContainerModel) survivor.getElement();
            if (survival != null)
            {
                GridPanel view = getView();
                ApplicationContext appCxt = ApplicationContext.getInstance();

                UndoTransaction trans = null;
                CommandGroup group = null;
                // The undo transaction and command group exist only while recording is enabled and
                // not suspended. UndoCommand(view, true, group) opens the group, and the false
                // variant below closes it.
                if (appCxt != null && appCxt.isRecordingEnabled() && !appCxt.isSuspended())
                {
                    trans = new UndoTransaction();
                    trans.setMode(0);

                    group = view.getController().newGroup();
                    appCxt.post(new UndoCommand(view, true, group));
                }

                int robOp = terms.length;

                // The survivor's aliases, other forms and labels properties are posted once,
                // before any of them is changed by the loop.
                appCxt.post(survival.getModelPropertyByName("aliases"));
                appCxt.post(survival.getModelPropertyByName("otherForm"));
                appCxt.post(survival.getModelPropertyByName("labels"));

                //enter merge routine. for each term to be merged
                for (int i = 0; i < robOp; i++)
                {
                    ContainerModel entry = (ContainerModel) terms[i];

                    //pick up all nicks from the term
                    ProxyList proxyList = entry.getAliases(false);
                    ModelElement2[] vals = proxyList == null ? null : proxyList.toMetaModelElementArray();

                    int sz = vals == null ? 0 : vals.length;

                    // Puts the term itself at index 0, followed by its aliases. For a term "Car"
                    // with aliases "Auto" and "Vehicle", sz is 2 and wErs is [Car, Auto, Vehicle].
                    ModelElement2[] wErs = new ModelElement2[sz + 1];
                    wErs[0] = entry;
                    if (sz > 0)
                        System.arraycopy(vals, 0, wErs, 1, sz);

                    //enter all applicable entries
                    ModelRepository repo = view.getProject().getRepository();
                    for (ModelElement2 merge : wErs)
                    {
                        String name = merge.getName(),
                               nick = merge.getNickname();

                        // Looks up an alias with the same name on the survivor and creates and
                        // posts a new one only if none exists. The nickname is then set in either
                        // case, so for repeated names the last nickname processed wins.
                        AliasElement other = survival.getAliases(true).find(name);
                        if (other == null)
                        {
                            other = (AliasElement) repo.createElement("Alias", name);

                            appCxt.post(new ElementAddedEvent(other, true));

                            survival.getAliases(true).add(other);
                        }

                        other.setNickname(nick);
                    }

                    //merge in other forms
                    proxyList = entry.getOtherForms(false);
                    AliasElement[] forms = proxyList == null ? null : proxyList.toAliasArray();

                    repo = view.getProject().getRepository();
                    if (forms != null)
                        for (AliasElement merge : forms)
                        {
                            String name = merge.getName(),
                                   nick = merge.getNickname();

                            // Other forms follow the same find-or-create rule as aliases, but on
                            // the survivor's other-forms list.
                            AliasElement other = survival.getOtherForms(true).find(name);
                            if (other == null)
                            {
                                other = (AliasElement) repo.createElement("Alias", name);

                                appCxt.post(new ElementAddedEvent(other, true));

                                survival.getOtherForms(true).add(other);
                            }

                            other.setNickname(nick);
                        }

                    //merge in labels
                    ColorizedProxy[] labelProxies = entry.getLabelSet().getProxies();
                    LabelList labels = survival.getLabelSet();
                    if (labelProxies != null)
                        for (ColorizedProxy proxy : labelProxies)
                            if (!labels.containsMetaModelElement(proxy))
                                labels.add(proxy);

                    //after merge, delete the node
                    appCxt.post(new ElementAddedEvent(terms[i], false));

                    entry.delete(null);
                }

                // Closes the undo group only when it was opened above. The transaction is
                // described as "Merge into" plus the survivor's formatted name, and a
                // ColumnChangeCommand is added before the closing UndoCommand.
                if (appCxt != null && trans != null)
                {
                    trans.setDescription(new UndoLabel(
                        Translator.getInstance().translate("Merge into") + " " + ModelNameFormatter.format(survival))
                    );
                    group.add(new ColumnChangeCommand(view));

                    appCxt.post(new UndoCommand(view, false, group));
                    trans.commit();
                }

                // Reloads the view, because merged terms were deleted, and then selects the
                // survivor through its meta-model proxy.
                view.reload();
                view.selectObject(survival.getMetaModelProxy());
            }
        }
    }
}
