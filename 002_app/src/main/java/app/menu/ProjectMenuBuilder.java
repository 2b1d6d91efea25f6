/*
 * Builds the project tab menu: process and deliverable entries first, then a group of progress,
 * add deliverable and export entries, and then the JIT group.
 */
package app.menu;

import java.util.ArrayList;
import java.util.List;

import app.menuentry.MenuEntry;

public class ProjectMenuBuilder {

    public static MenuEntry[] buildProjectMenu(EditPermissionFilter permFilter) {
        final List<MenuEntry> menuEntries = new ArrayList<MenuEntry>(8);

        populateProjectMenu(menuEntries, permFilter);

        return menuEntries.toArray(new MenuEntry[menuEntries.size()]);
    }

    public static void populateProjectMenu(List<MenuEntry> menuEntries, EditPermissionFilter permFilter) {
        ItsmMenuEntries.addProcessMenu(menuEntries, false, permFilter);
        ItsmMenuEntries.addAuthorProcessMenu(menuEntries, false, permFilter);

        ItsmMenuEntries.addDeliverableRepoMenu(menuEntries, false, permFilter);
        ItsmMenuEntries.addAuthorDeliverableMenu(menuEntries, false, permFilter);

        // As in the full menu, only the first entry added to this group asks for a separator. For
        // example, with the flag on, Progress Status is refused for its Operation mode, so Add
        // Deliverable, if authorEditable is set, takes the separator.
        boolean addedTo = ItsmMenuEntries.addProgressStatusMenu(menuEntries, true, permFilter);
        addedTo |= ItsmMenuEntries.addDeliverableMenu(menuEntries, !addedTo, permFilter);
        addedTo |= ItsmMenuEntries.addExportProcessMenu(menuEntries, !addedTo, permFilter);

        ItsmMenuEntries.addJitAgileMenu(menuEntries, true, permFilter);
        ItsmMenuEntries.addImportJitMenu(menuEntries, false, permFilter);
        ItsmMenuEntries.addExportJitMenu(menuEntries, false, permFilter);

    }
}
