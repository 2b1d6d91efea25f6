/*
 * Builds the process-only tab menu from Work Item Composer and the JIT group. Work Item Composer
 * is AuthorEditable and appears only while the environment flag is on, a state in which New JIT
 * and Import JIT are always refused.
 */
package app.menu;

import java.util.ArrayList;
import java.util.List;

import app.menuentry.MenuEntry;

public class ProcessOnlyMenuBuilder {

    public static MenuEntry[] buildProcessOnlyMenu(EditPermissionFilter permFilter) {
        final List<MenuEntry> menuEntries = new ArrayList<MenuEntry>(8);

        populateProcessOnlyMenu(menuEntries, permFilter);

        return menuEntries.toArray(new MenuEntry[menuEntries.size()]);
    }

    public static void populateProcessOnlyMenu(List<MenuEntry> menuEntries, EditPermissionFilter permFilter) {
        ItsmMenuEntries.addWorkItemComposerMenu(menuEntries, false, permFilter);

        // If Work Item Composer was refused, the list is still empty and the JIT separator is
        // skipped.
        ItsmMenuEntries.addJitAgileMenu(menuEntries, true, permFilter);
        ItsmMenuEntries.addImportJitMenu(menuEntries, false, permFilter);
        ItsmMenuEntries.addExportJitMenu(menuEntries, false, permFilter);
    }
}
