/*
 * Builds the largest menu, used for any tab not matched elsewhere, by combining the ITSM, process,
 * repository, deliverable and JIT entries in a fixed order.
 */
package app.menu;

import java.util.ArrayList;
import java.util.List;

import app.menuentry.MenuEntry;

public class FullMenuBuilder {

    public static MenuEntry[] buildFullMenu(EditPermissionFilter permFilter) {
        final List<MenuEntry> menuEntries = new ArrayList<MenuEntry>(8);

        populateFullMenu(menuEntries, permFilter);

        return menuEntries.toArray(new MenuEntry[menuEntries.size()]);
    }

    public static void populateFullMenu(List<MenuEntry> menuEntries, EditPermissionFilter permFilter) {
        ItsmMenuEntries.addElsatraMenu(menuEntries, false, permFilter);
        ItsmMenuEntries.addProjectManagementMenu(menuEntries, false, permFilter);
        ItsmMenuEntries.addGuideThroughMenu(menuEntries, false, permFilter);

        ItsmMenuEntries.addProcessMenu(menuEntries, false, permFilter);
        ItsmMenuEntries.addAuthorProcessMenu(menuEntries, false, permFilter);

        ItsmMenuEntries.addWorkItemComposerMenu(menuEntries, false, permFilter);

        ItsmMenuEntries.addArchitectureRepoMenu(menuEntries, false, permFilter); // Architecture Repository
        ItsmMenuEntries.addProjectRepoMenu(menuEntries, false, permFilter); // Project Management Repository
        ItsmMenuEntries.addDeliverableRepoMenu(menuEntries, false, permFilter);
        ItsmMenuEntries.addAuthorDeliverableMenu(menuEntries, false, permFilter);

        // The progress, deliverable, import and export entries share one leading separator: each
        // call asks for a separator only while nothing in the group has been added yet. For
        // example, if progress is refused and Add Deliverable is permitted, the deliverable entry
        // takes the separator and the next two come without one.
        boolean addedTo = ItsmMenuEntries.addProgressStatusMenu(menuEntries, true, permFilter);
        addedTo |= ItsmMenuEntries.addDeliverableMenu(menuEntries, !addedTo, permFilter);
        addedTo |= ItsmMenuEntries.addImportProcessMenu(menuEntries, !addedTo, permFilter);
        addedTo |= ItsmMenuEntries.addExportProcessMenu(menuEntries, !addedTo, permFilter);

        // The JIT group always asks for its own separator, which appendSeparator skips when the
        // list is empty or already ends in one.
        ItsmMenuEntries.addJitAgileMenu(menuEntries, true, permFilter);
        ItsmMenuEntries.addImportJitMenu(menuEntries, false, permFilter);
        ItsmMenuEntries.addExportJitMenu(menuEntries, false, permFilter);
    }

}
