/*
 * Builds the menu for the base tab. populateBaseMenu fills a list in a fixed order, and each
 * helper drops entries that the config disables or the filter refuses; buildBaseMenu returns the
 * remaining entries as an array. Only the import process entry and the new JIT entry request a
 * leading separator.
 */
package app.menu;

import java.util.ArrayList;
import java.util.List;

import app.menuentry.MenuEntry;

public class BaseMenuBuilder {

    public static MenuEntry[] buildBaseMenu(EditPermissionFilter permFilter) {
        // 3 is only the initial capacity; the list grows when more entries are permitted.
        final List<MenuEntry> menuEntries = new ArrayList<MenuEntry>(3);

        populateBaseMenu(menuEntries, permFilter);

        return menuEntries.toArray(new MenuEntry[menuEntries.size()]);
    }

    public static void populateBaseMenu(List<MenuEntry> menuEntries, EditPermissionFilter permFilter) {
        ItsmMenuEntries.addElsatraMenu(menuEntries, false, permFilter);
        ItsmMenuEntries.addProjectManagementMenu(menuEntries, false, permFilter);
        ItsmMenuEntries.addGuideThroughMenu(menuEntries, false, permFilter);

        ItsmMenuEntries.addAuthorProcessMenu(menuEntries, false, permFilter);

        ItsmMenuEntries.addWorkItemComposerMenu(menuEntries, false, permFilter);

        ItsmMenuEntries.addImportProcessMenu(menuEntries, true, permFilter);
        ItsmMenuEntries.addJitAgileMenu(menuEntries, true, permFilter);
        ItsmMenuEntries.addImportJitMenu(menuEntries, false, permFilter);
        ItsmMenuEntries.addExportJitMenu(menuEntries, false, permFilter);

    }
}
