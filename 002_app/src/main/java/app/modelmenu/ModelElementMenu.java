/*
 * Searchable popup menu for picking model elements of one meta type under a parent element, with
 * one check item per candidate, then a Create New item and a Configure... item. Candidate items
 * are the only filterable entries and the only ones selectionChanged reads; each carries its
 * element as the ElementRef client property. A click on a candidate while the menu shows sets
 * applied, after which Create New acts as Apply; before that, Create New makes an element named by
 * the search text, and NameFieldListener enables it only for a non-empty name no candidate already
 * has. Results go out through the SelectionCallback.
 */
package app.modelmenu;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

import app.browser.CheckItemUI;
import app.browser.CheckItemUIState;
import app.browser.SearchableMenu;
import app.dialog.DialogBase;
import app.dialog.DialogBuilder;

public class ModelElementMenu extends SearchableMenu
{

    public ModelElementMenu(java.lang.String title, app.workitem.transit.ModelElement2 parentElement, app.workitem.transit.Viewpoint viewpoint, boolean allowCreate, java.lang.String metaType, boolean multiSelect,
                        java.lang.String filter, SelectionCallback callback, app.workitem.transit.ModelElement2... preselected)
    {
        super(title);
        itemModel = new CheckItemUIState();
        applied = false;
        parent = parentElement;
        context = viewpoint;
        this.allowCreate = allowCreate;
        this.metaType = metaType;
        displayName = app.workitem.transit.ArrayUtil.toDisplayName(metaType);
        // A meta type with no schema class in the metamodel is generic: its elements are
        // GenericModel children whose generic type equals metaType.
        isGeneric = app.MetaModel.instance.getSchemaClassByModelType(metaType) == null;
        this.multiSelect = multiSelect;
        this.filter = filter;
        this.callback = callback;
        selectedElements = preselected;
        // The preselection is copied into a collection only to decide which check items start
        // checked.
        java.util.Collection collection = new ArrayList();
        if(preselected != null)
        {
            for(app.workitem.transit.ModelElement2 element : preselected)
                collection.add(element);

        }
        Collection<JMenuItem> menuItems = new ArrayList();
        app.workitem.transit.ModelElement2 candidates[] = getCandidates();
        if(candidates != null && candidates.length > 0)
        {
            app.workitem.transit.ModelElement2 elements[] = candidates;
            JMenuItem candidateItem;
            for(app.workitem.transit.ModelElement2 element : elements)
            {
                if(this.multiSelect)
                    candidateItem = buildMenuItem(element, collection.contains(element));
                else
                    candidateItem = buildMenuItem(element, collection.contains(element));
                super.add(candidateItem);
                menuItems.add(candidateItem);
            }

        }
        addSeparator();
        JMenuItem menuitem = super.createMenuItem(app.i18n.Messages.get("Create New"));
        add(menuitem);
        menuitem.addActionListener(new ApplyOrCreateListener(this));
        createItem = menuitem;
        addSeparator();
        JMenuItem configureItem = super.createMenuItem(app.i18n.Messages.get("Configure..."));
        add(configureItem);
        configureItem.addActionListener(new ConfigureListener(this));
        // Only candidate items go into items, so filtering and selection ignore Create New and
        // Configure....
        items = menuItems.toArray(new JMenuItem[menuItems.size()]);
        // Create New starts disabled when ArrayUtil.namesEqual treats the search text as equal to
        // null; after that NameFieldListener updates it as the text changes.
        if(!applied && app.workitem.transit.ArrayUtil.namesEqual(searchBox.getTextField().getText(), (String)null, true))
            createItem.setEnabled(false);
        searchBox.getTextField().getDocument().addDocumentListener(new NameFieldListener(this));
    }

    @Override
    protected boolean isFilterable()
    {
        return true;
    }

    @Override
    protected javax.swing.JComponent[] getFilterableItems()
    {
        return items;
    }

    public app.workitem.transit.ModelElement2[] getCandidates()
    {
        app.workitem.transit.ModelElement2 candidates[];
        // The candidate source depends on allowCreate: ArrayUtil.collectElements over the parent
        // when true, parent.toChildrenArray otherwise.
        if(isGeneric)
        {
            java.util.Collection collection = new ArrayList();
            app.workitem.transit.ModelElement2 genericModels[];
            if(allowCreate)
                genericModels = app.workitem.transit.ArrayUtil.collectElements(parent, new java.lang.String[] {
                    "GenericModel"
                }, null);
            else
                genericModels = parent.toChildrenArray("GenericModel");
            if(genericModels != null)
            {
                // Generic candidates are kept only when their generic type equals metaType
                // exactly.
                for(app.workitem.transit.ModelElement2 element : genericModels)
                    if(metaType.equals(((app.workitem.transit.GenericModel)element).getGenericType()))
                        collection.add(element);

            }
            candidates = (app.workitem.transit.ModelElement2[])collection.toArray(new app.workitem.transit.ModelElement2[collection.size()]);
        } else
        if(allowCreate)
            candidates = app.workitem.transit.ArrayUtil.collectElements(parent, new java.lang.String[] {
                metaType
            }, null);
        else
            candidates = parent.toChildrenArray(metaType);
        // Null or empty results skip filtering and are returned as they are.
        if(candidates == null || candidates.length <= 0)
            return candidates;
        if(filter != null && filter.length() > 0)
        {
            java.lang.String s = filter;
            // A leading "WHERE " is dropped before the expression goes to ChildElementBuilder, so
            // "WHERE x" becomes "x".
            if(s.startsWith("WHERE "))
                s = s.substring("WHERE ".length());
            chart.transform.ChildElementBuilder childelementbuilder = new chart.transform.ChildElementBuilder(parent, context);
            return childelementbuilder.filterElements(candidates, s);
        } else
        {
            return candidates;
        }
    }

    private JMenuItem buildMenuItem(app.workitem.transit.ModelElement2 element, boolean flag)
    {
        JCheckBoxMenuItem checkBoxItem = new JCheckBoxMenuItem(element.getNickname(), flag);
        // All check items share the one CheckItemUIState.
        applyItemUI(checkBoxItem, new CheckItemUI(itemModel));
        // The element stored here is read back by selectionChanged and NameFieldListener, so the
        // key must stay "ElementRef" in both classes.
        checkBoxItem.putClientProperty("ElementRef", element);
        checkBoxItem.addActionListener(new MenuItemListener(this));
        return checkBoxItem;
    }

    protected void createElement()
    {
        // The trimmed search text is the new element's name; an empty name creates nothing and
        // calls no callback.
        java.lang.String s = searchBox.getTextField().getText().trim();
        if(s.length() > 0)
        {
            app.workitem.transit.ModelElement2 element;
            if(!isGeneric)
            {
                element = parent.createChild(metaType, s);
            } else
            {
                element = parent.createChild("GenericModel", s);
                ((app.workitem.transit.GenericModel)element).setGenericType(metaType);
            }
            // The filter expression, stripped of "WHERE " as in getCandidates, is passed with the
            // new element to applyAttributes.
            if(filter != null && filter.length() > 0)
            {
                java.lang.String s1 = filter;
                if(s1.startsWith("WHERE "))
                    s1 = s1.substring("WHERE ".length());
                chart.transform.ChildElementBuilder childelementbuilder = new chart.transform.ChildElementBuilder(parent, context);
                childelementbuilder.applyAttributes(element, s1);
            }
            // In multi-select mode the new element is appended to the constructor's preselection,
            // not to the items checked now: two preselected elements give a three-element array
            // with the new one last. Otherwise the callback gets the new element alone.
            if(multiSelect && selectedElements != null && selectedElements.length > 0)
            {
                app.workitem.transit.ModelElement2 selection[] = new app.workitem.transit.ModelElement2[selectedElements.length + 1];
                java.lang.System.arraycopy(selectedElements, 0, selection, 0, selectedElements.length);
                selection[selectedElements.length] = element;
                callback.onSelection(selection);
            } else
            {
                callback.onSelection(new app.workitem.transit.ModelElement2[] {
                    element
                });
            }
        }
    }

    protected void selectionChanged()
    {
        java.util.ArrayList<app.workitem.transit.ModelElement2> selection = new ArrayList();
        // Checked items are reported in menu order; with none checked the callback receives an
        // empty array.
        for(JMenuItem menuitem : items)
            if(menuitem.isSelected())
            {
                java.lang.Object obj = menuitem.getClientProperty("ElementRef");
                if(obj instanceof app.workitem.transit.ModelElement2)
                    selection.add((app.workitem.transit.ModelElement2)obj);
            }

        callback.onSelection(selection.toArray(new app.workitem.transit.ModelElement2[selection.size()]));
    }

    final void openConfigure()
    {
        // Candidates are recomputed when the dialog opens, so the dialog lists the model as it is
        // at that moment.
        app.workitem.transit.ModelElement2 candidates[] = getCandidates();
        DialogBuilder dialogbuilder = DialogBuilder.create(getInvoker(), true, DialogBuilder.OK_CANCEL);
        DialogBase dialogbase = new ConfigureDialog(candidates, parent, metaType, isGeneric, displayName);
        dialogbuilder.setContent(dialogbase);
        dialogbase.setDialogSize(400, 400);
        dialogbuilder.setTitle(app.i18n.Messages.get("Configure {0}", new java.lang.String[] {
            displayName
        }));
        dialogbuilder.showDialog();
    }

    private final java.lang.String ELEMENT_REF = "ElementRef";
    private final app.workitem.transit.ModelElement2 parent;
    private final app.workitem.transit.Viewpoint context;
    private final boolean allowCreate;
    private final java.lang.String metaType;
    private final boolean isGeneric;
    private final java.lang.String displayName;
    /**
     * Read by MenuItemListener to decide whether other checks are cleared.
     */
    final boolean multiSelect;
    private final java.lang.String filter;
    private final SelectionCallback callback;
    private final app.workitem.transit.ModelElement2 selectedElements[];
    final JMenuItem items[];
    final JMenuItem createItem;
    private final CheckItemUIState itemModel;
    /**
     * Apply-mode flag: false until a candidate is clicked while the menu is visible; once true,
     * Create New calls selectionChanged and NameFieldListener stops changing it.
     */
    boolean applied;


}
