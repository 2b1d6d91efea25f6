/*
 * Supplies the ITSM menu entries for whichever tab is showing and copies their keyboard
 * accelerators onto the attached menu bar. buildItems picks one builder per tab, and each builder
 * fills a list through ItsmMenuEntries, which relies on addIfPermitted and the separator helpers
 * here. When the showingTab property changes, the old key bindings are removed, the menus are
 * rebuilt and the bindings are registered again, in that order. The separator counter is static,
 * so separator names stay unique across instances.
 */
package app.menu;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import app.menuentry.MenuEntry;
import app.menuentry.MenuSeparator;
import app.menumodel.MenuProvider;
import app.menumodel.MenuView;
import app.menuui.BaseTransformer;
import app.menuui.ViewMenu;
import app.tab.TabState;

public class AcceleratorMenu extends MenuProvider implements PropertyChangeListener {

    /**
     * Holds the first ViewMenu attached; this view receives the key bindings, and the field is
     * cleared only when that same view is detached.
     */
    private ViewMenu menuBar = null;


    public AcceleratorMenu() {
        // Subscribes to tab switches so that propertyChange can rebuild the menus and their key
        // bindings.
        TabState.getInstance().addPropertyChangeListener("showingTab", this);
    }


    public boolean isAvailable() {
        return true;
    }

    @Override
    public Object[] menuItems() {

        return buildItems();
    }

    public MenuEntry[] buildItems() {
        final EditPermissionFilter permFilter = new EditPermissionFilter();
        MenuEntry[] retValue = null;
        final int tabIndex = TabState.getInstance().getShowingTab();

        if ( tabIndex == TabState.BASE_TAB ) {
            retValue = menuForOne(permFilter);
        }
        else if ( tabIndex == TabState.PROCESS_TAB ) {
            retValue = menuForTwo(permFilter);
        }
        else if ( tabIndex == TabState.REPOSITORY_TAB ) {
            retValue = menuForThree(permFilter);
        }
        else if ( tabIndex == TabState.PROJECT_TAB ) {
            retValue = menuForFour(permFilter);
        }
        else if ( tabIndex == TabState.PROCESS_ONLY_TAB ) {
            retValue = menuForFive(permFilter);
        }
        else {
            // Any tab value not matched above, including unknown ones, falls through to the full
            // menu.
            retValue = menuForSix(permFilter);
        }
        return retValue;
    }

    private MenuEntry[] menuForOne(EditPermissionFilter permFilter) {
        return BaseMenuBuilder.buildBaseMenu(permFilter);
    }

    private MenuEntry[] menuForTwo(EditPermissionFilter permFilter) {
        return ProcessMenuBuilder.buildProcessMenu(permFilter);
    }

    private MenuEntry[] menuForThree(EditPermissionFilter permFilter) {
        return RepositoryMenuBuilder.buildRepositoryMenu(permFilter);
    }

    private MenuEntry[] menuForFour(EditPermissionFilter permFilter) {
        return ProjectMenuBuilder.buildProjectMenu(permFilter);
    }

    private MenuEntry[] menuForFive(EditPermissionFilter permFilter) {
        return ProcessOnlyMenuBuilder.buildProcessOnlyMenu(permFilter);
    }

    private MenuEntry[] menuForSix(EditPermissionFilter permFilter) {
        return FullMenuBuilder.buildFullMenu(permFilter);
    }

    public boolean isCloseable() {
        return true;
    }

    public boolean isEnabledFlag() {
        return true;
    }

    public void onSelect(Object object) {
        // Casts the selection to MenuEntry, so any other object throws ClassCastException; the
        // entry's id and label become a MenuCommand that is passed to the revision service.
        app.revision.RevisionServiceLocator.getInstance().getService().show(new app.actions.MenuCommand(((MenuEntry) object).getEntryId(), ((MenuEntry) object).getLabel()));
    }

    public Object getSelection() {
        return null;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if ( "showingTab".equals(evt.getPropertyName())) {
            // Removal has to run before rebuildMenus, while the old components are still on the
            // bar, because each binding's key comes from the component itself.
            removeAccelerators();
            rebuildMenus();
            registerAccelerators();
        }
    }

    private void removeAccelerators() {
        if ( menuBar != null ) {
            Component[] menus = menuBar.getMenuComponents();
            if ( menus != null && menus.length > 0 ) {
                for (Component menu : menus) {
                    if (menu instanceof BaseTransformer) {
                        BaseTransformer b = (BaseTransformer) menu;
                        KeyStroke stroke = b.getAccelerator();
                        if (stroke != null) {
                            // Both the stroke in the input map and its action in the action map
                            // are dropped, so no orphaned action stays behind.
                            menuBar.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(stroke);
                            menuBar.getActionMap().remove(shortcutKey(b));
                        }
                    }
                }
            }
        }
    }

    private void registerAccelerators() {
        if ( menuBar != null ) {
            Component[] menus = menuBar.getMenuComponents();
            if ( menus != null && menus.length > 0 ) {
                for (Component menu : menus) {
                    if (menu instanceof BaseTransformer) {
                        registerAccelerator((BaseTransformer) menu);
                    }
                }
            }
        }
    }

    private void registerAccelerator(final BaseTransformer menuItem) {
        final KeyStroke stroke = menuItem.getAccelerator();
        if ( stroke != null ) {
            // This key links the input map entry to its action map entry; if two items share a
            // stroke, the later put replaces the earlier binding.
            final String key = shortcutKey(menuItem);
            menuBar.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, key);
            menuBar.getActionMap().put(key, new ShortcutAction(this, menuItem));
        }
    }

    private static String shortcutKey(BaseTransformer menuItem) {
        // Keys come from hashCode, so removeAccelerators finds a binding only when it is given the
        // same component instance that registered it.
        return String.valueOf(menuItem.hashCode());
    }

    @Override
    public void attach(MenuView edit) {
        super.attach(edit);
        if ( edit instanceof ViewMenu ) {
            // Registration happens only on the first ViewMenu attach; later views are attached
            // through super without getting key bindings.
            if ( menuBar == null ) {
                menuBar = (ViewMenu) edit;
                registerAccelerators();
            }
        }
    }

    @Override
    public void detach(MenuView edit) {
        super.detach(edit);
        if ( menuBar != null ) {
            // Detaching any other view leaves the stored bar in place; the bar's bindings are not
            // removed here.
            if ( edit == menuBar ) {
                menuBar = null;
            }
        }
    }

    /**
     * Static and shared by every instance; it starts at 1 and increases by one for each separator
     * created.
     */
    private static int separatorCounter = 1;

    public static void appendSeparator(List<MenuEntry> menuEntries) {
        // No separator is added to an empty list or after another separator, so a menu never
        // starts with one or shows two in a row.
        if ( !menuEntries.isEmpty() ) {
            if ( !(menuEntries.get(menuEntries.size() -1) instanceof MenuSeparator) ) {
                // the separator is stored in the same list as the entries
                ((List) menuEntries).add(newSeparator());
            }
        }
    }

    /**
     * Returns whether the entry went in; the separator is added only when the entry itself is
     * permitted, so a refused entry leaves no stray separator.
     */
    public static boolean addIfPermitted(List<MenuEntry> menuEntries, MenuEntry newMenuEntry, boolean withSeparator, EditMode editMode, EditPermissionFilter permFilter) {
        boolean added = false;
        if ( permFilter.isPermitted(editMode) ) {
            if ( withSeparator ) {
                appendSeparator(menuEntries);
            }
            menuEntries.add(newMenuEntry);
            added = true;
        }
        return added;
    }

    public static MenuSeparator newSeparator() {
        return new MenuSeparator(nextSeparatorName());
    }

    private static String nextSeparatorName() {
        final StringBuilder name = new StringBuilder();
        // For example, the first call gives "ea_separator1" and the next gives "ea_separator2".
        name.append(SEPARATOR_PREFIX).append(separatorCounter++);
        return name.toString();
    }

    private final static String SEPARATOR_PREFIX = "ea_separator";
}
