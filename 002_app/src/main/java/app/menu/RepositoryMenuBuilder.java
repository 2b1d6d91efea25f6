/*
 * Builds the repository tab menu: Project Management Process and Repository, then Progress Status
 * behind a separator, then the JIT group. Every entry but Export JIT uses an Operation mode, so
 * with the environment flag on only Export JIT can appear, and it gets no separator.
 */
package app.menu;

import java.util.ArrayList;
import java.util.List;

import app.menuentry.MenuEntry;

public class RepositoryMenuBuilder {

    public static MenuEntry[] buildRepositoryMenu(EditPermissionFilter permFilter) {
        final List<MenuEntry> menuEntries = new ArrayList<MenuEntry>(8);

        populateRepositoryMenu(menuEntries, permFilter);

        return menuEntries.toArray(new MenuEntry[menuEntries.size()]);
    }

    public static void populateRepositoryMenu(List<MenuEntry> menuEntries, EditPermissionFilter permFilter) {

        ItsmMenuEntries.addProjectManagementMenu(menuEntries, false, permFilter);
        ItsmMenuEntries.addProjectRepoMenu(menuEntries, false, permFilter); // Project Management Repository

        ItsmMenuEntries.addProgressStatusMenu(menuEntries, true, permFilter);

        ItsmMenuEntries.addJitAgileMenu(menuEntries, true, permFilter);
        ItsmMenuEntries.addImportJitMenu(menuEntries, false, permFilter);
        ItsmMenuEntries.addExportJitMenu(menuEntries, false, permFilter);

    }
}
