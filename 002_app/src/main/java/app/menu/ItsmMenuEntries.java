/*
 * Creates each ITSM menu entry and appends it to a caller's list only when two gates pass in turn:
 * MenuConfig must enable the entry's path, and AcceleratorMenu.addIfPermitted must find its
 * EditMode permitted by the filter. Every method returns whether its entry was added, and the
 * builders use this to give a group a single leading separator. The EditMode chosen for each entry
 * decides in which environment flag state it can appear, as worked out in EditPermissionFilter.
 */
package app.menu;

import java.util.List;

import app.config.MenuConfig;
import app.guide.GuideThroughRegistry;
import app.icon.SvgIconUtils;
import app.itsm.AddDeliverableIcon;
import app.itsm.ArchitectureRepositoryIcon;
import app.itsm.AuthorDeliverableRepositoryIcon;
import app.itsm.AuthorProcessIcon;
import app.itsm.DeliverableRepositoryIcon;
import app.itsm.ExportJitAgileProcessIcon;
import app.itsm.ExportProcessIcon;
import app.itsm.ImportJitAgileProcessIcon;
import app.itsm.ImportProcessIcon;
import app.itsm.NewJitAgileProcessIcon;
import app.itsm.ProcessIcon;
import app.itsm.ProgressStatusIcon;
import app.itsm.ProjectManagementProcessIcon;
import app.itsm.ProjectManagementRepositoryIcon;
import app.itsm.ElsatraAdmIcon;
import app.itsm.WorkItemComposerIcon;
import app.menuentry.MenuEntry;
import app.menuentry.MenuFactory;
import app.menuentry.SubMenu;

public class ItsmMenuEntries {

    /**
     * Shown only while the environment flag is off, whatever the preferences, because
     * OperationEditableReadonly has no preference check. When the config disables the path, the
     * entry is never created and false is returned.
     */
    public static boolean addElsatraMenu(List<MenuEntry> moduleMenuEntries, boolean addSeparator, EditPermissionFilter permFilter) {
        boolean addedTo = false;
        if ( MenuConfig.getInstance().isMenuEnabled("Menu/ITSM/ELSATRA ADM") ) {
            MenuEntry elsatraMenu = MenuFactory.createItem("ELSATRA ADM", new ElsatraAdmIcon(),'T', "e119", 1481);
            addedTo = AcceleratorMenu.addIfPermitted(moduleMenuEntries, elsatraMenu, addSeparator, EditMode.OperationEditableReadonly, permFilter);
        }
        return addedTo;
    }

    /**
     * Returns false whenever the config disables its path or the filter refuses it; the separator
     * flag is passed on unchanged, so any separator goes in only together with this entry.
     */
    public static boolean addProjectManagementMenu(List<MenuEntry> moduleMenuEntries, boolean addSeparator, EditPermissionFilter permFilter) {
        boolean addedTo = false;
        if ( MenuConfig.getInstance().isMenuEnabled("Menu/ITSM/Project Management Process") ) {
            MenuEntry managementProcessMenu = MenuFactory.createItem("Project Management Process", new ProjectManagementProcessIcon(), 'm', "e129", 1508);
            // Same mode as ELSATRA ADM, so it is hidden while the environment flag is on.
            addedTo = AcceleratorMenu.addIfPermitted(moduleMenuEntries, managementProcessMenu, addSeparator, EditMode.OperationEditableReadonly, permFilter);
        }
        return addedTo;
    }

    /**
     * Needs both the config path and at least one registered guide-through process; with an empty
     * registry it adds nothing and returns false, even when the config enables it.
     */
    public static boolean addGuideThroughMenu(List<MenuEntry> moduleMenuEntries, boolean addSeparator, EditPermissionFilter permFilter) {
        boolean addedTo = false;
        if ( MenuConfig.getInstance().isMenuEnabled("Menu/ITSM/Guide-Through Process") ) {
            if ( GuideThroughRegistry.getProcesses().length > 0 ) {
                SubMenu guideThroughMenu = MenuFactory.createSubMenu("Guide-Through Process", "Guide-Through Process", 'g');

                // Unlike the items from createItem, this submenu gets its icon and entry id after
                // creation, since createSubMenu is given neither here.
                guideThroughMenu.setIcon( SvgIconUtils.resizeDefault(new ProcessIcon()) );
                guideThroughMenu.setEntryId("e136");
                addedTo = AcceleratorMenu.addIfPermitted(moduleMenuEntries, guideThroughMenu, addSeparator, EditMode.OperationEditableReadonly, permFilter);
            }
        }
        return addedTo;
    }

    /**
     * EditableReadonly is permitted in every flag state, so only the config path decides for this
     * entry; a true result means the config enabled it.
     */
    public static boolean addProcessMenu(List<MenuEntry> moduleMenuEntries, boolean addSeparator, EditPermissionFilter permFilter) {
        boolean addedTo = false;
        if ( MenuConfig.getInstance().isMenuEnabled("Menu/ITSM/Process") ) {
            MenuEntry processMenu = MenuFactory.createItem("Process", new ProcessIcon(),'r', "e122", 1501);
            addedTo = AcceleratorMenu.addIfPermitted(moduleMenuEntries, processMenu, addSeparator, EditMode.EditableReadonly, permFilter);
        }
        return addedTo;
    }

    /**
     * Also EditableReadonly, so it appears whenever the config enables it, independent of the
     * environment flag and both preferences.
     */
    public static boolean addAuthorProcessMenu(List<MenuEntry> moduleMenuEntries, boolean addSeparator, EditPermissionFilter permFilter) {
        boolean addedTo = false;
        if ( MenuConfig.getInstance().isMenuEnabled("Menu/ITSM/Author Process") ) {
            MenuEntry authorProcessMenu = MenuFactory.createItem("Author Process", new AuthorProcessIcon(), 'a', "e123", 1502);
            addedTo = AcceleratorMenu.addIfPermitted(moduleMenuEntries, authorProcessMenu, addSeparator, EditMode.EditableReadonly, permFilter);
        }
        return addedTo;
    }

    /**
     * An Operation mode with no preference check: visible whenever the config allows it and the
     * environment flag is off.
     */
    public static boolean addArchitectureRepoMenu(List<MenuEntry> moduleMenuEntries, boolean addSeparator, EditPermissionFilter permFilter) {
        boolean addedTo = false;
        if ( MenuConfig.getInstance().isMenuEnabled("Menu/ITSM/Architecture Repository") ) {
            MenuEntry architectureMenu = MenuFactory.createItem("Architecture Repository", new ArchitectureRepositoryIcon(), 'a', "e120", 1492);
            addedTo = AcceleratorMenu.addIfPermitted(moduleMenuEntries, architectureMenu, addSeparator, EditMode.OperationEditableReadonly, permFilter);
        }
        return addedTo;
    }

    /**
     * Gated like the Architecture Repository entry, and it shares the OperationEditableReadonly
     * mode with Project Management Process.
     */
    public static boolean addProjectRepoMenu(List<MenuEntry> moduleMenuEntries, boolean addSeparator, EditPermissionFilter permFilter) {
        boolean addedTo = false;
        if ( MenuConfig.getInstance().isMenuEnabled("Menu/ITSM/Project Management Repository") ) {
            MenuEntry managementRepoMenu = MenuFactory.createItem("Project Management Repository", new ProjectManagementRepositoryIcon(), 'p', "e130", 1509);
            addedTo = AcceleratorMenu.addIfPermitted(moduleMenuEntries, managementRepoMenu, addSeparator, EditMode.OperationEditableReadonly, permFilter);
        }
        return addedTo;
    }

    /**
     * Uses an Operation mode, so it disappears while the environment flag is on, whereas the
     * author deliverable entry below stays.
     */
    public static boolean addDeliverableRepoMenu(List<MenuEntry> moduleMenuEntries, boolean addSeparator, EditPermissionFilter permFilter) {
        boolean addedTo = false;
        if ( MenuConfig.getInstance().isMenuEnabled("Menu/ITSM/Deliverable Repository") ) {
            MenuEntry deliverableRepoMenu = MenuFactory.createItem("Deliverable Repository", new DeliverableRepositoryIcon(), 'd', "e124", 1503);
            addedTo = AcceleratorMenu.addIfPermitted(moduleMenuEntries, deliverableRepoMenu, addSeparator, EditMode.OperationEditableReadonly, permFilter);
        }
        return addedTo;
    }

    /**
     * EditableReadonly, so it shows in both flag states whenever the config enables it.
     */
    public static boolean addAuthorDeliverableMenu(List<MenuEntry> moduleMenuEntries, boolean addSeparator, EditPermissionFilter permFilter) {
        boolean addedTo = false;
        if ( MenuConfig.getInstance().isMenuEnabled("Menu/ITSM/Author Deliverable Repository") ) {
            MenuEntry authorDeliverableMenu = MenuFactory.createItem("Author Deliverable Repository", new AuthorDeliverableRepositoryIcon(), 'd', "e125", 1504);
            addedTo = AcceleratorMenu.addIfPermitted(moduleMenuEntries, authorDeliverableMenu, addSeparator, EditMode.EditableReadonly, permFilter);
        }
        return addedTo;
    }

    /**
     * OperationReadonly: permitted only while the environment flag is off, with no preference
     * check. The builders call this first in its group with a separator request, so its result
     * decides whether later entries ask for one.
     */
    public static boolean addProgressStatusMenu(List<MenuEntry> moduleMenuEntries, boolean addSeparator, EditPermissionFilter permFilter) {
        boolean addedTo = false;
        if ( MenuConfig.getInstance().isMenuEnabled("Menu/ITSM/Progress Status") ) {
            MenuEntry progressStatusMenu = MenuFactory.createItem("Progress Status", new ProgressStatusIcon(), 'p', "e121", 1493);
            // Set after createItem returns, so the entry carries this value whatever createItem
            // did with the character passed above.
            progressStatusMenu.setMnemonic('b');
            addedTo = AcceleratorMenu.addIfPermitted(moduleMenuEntries, progressStatusMenu, addSeparator, EditMode.OperationReadonly, permFilter);
        }

        return addedTo;
    }

    /**
     * AuthorEditable: needs the environment flag on and the authorEditable preference set; with
     * the flag off it is always refused and returns false.
     */
    public static boolean addDeliverableMenu(List<MenuEntry> moduleMenuEntries, boolean addSeparator, EditPermissionFilter permFilter) {
        boolean addedTo = false;
        if ( MenuConfig.getInstance().isMenuEnabled("Menu/ITSM/Add Deliverable") ) {
            MenuEntry deliverableMenu = MenuFactory.createItem("Add Deliverable", new AddDeliverableIcon(), 'd', "e126", 1505);
            addedTo = AcceleratorMenu.addIfPermitted(moduleMenuEntries, deliverableMenu, addSeparator, EditMode.AuthorEditable, permFilter);
        }

        return addedTo;
    }

    /**
     * OperationEditable: needs the environment flag off and operationEditable set. For example,
     * with the flag off and operationEditable false it is refused, so its separator request in the
     * base menu is dropped too.
     */
    public static boolean addImportProcessMenu(List<MenuEntry> moduleMenuEntries, boolean addSeparator, EditPermissionFilter permFilter) {
        boolean addedTo = false;
        if ( MenuConfig.getInstance().isMenuEnabled("Menu/ITSM/Import Process") ) {
            MenuEntry importProcessMenu = MenuFactory.createItem("Import Process", new ImportProcessIcon(), 'i', "e127", 1506);
            addedTo = AcceleratorMenu.addIfPermitted(moduleMenuEntries, importProcessMenu, addSeparator, EditMode.OperationEditable, permFilter);
        }

        return addedTo;
    }

    /**
     * AuthorEditable; in the full menu it follows Import Process, whose Operation mode needs the
     * opposite flag state, so at most one of the two can appear at a time.
     */
    public static boolean addExportProcessMenu(List<MenuEntry> moduleMenuEntries, boolean addSeparator, EditPermissionFilter permFilter) {
        boolean addedTo = false;
        if ( MenuConfig.getInstance().isMenuEnabled("Menu/ITSM/Export Process") ) {
            MenuEntry exportProcessMenu = MenuFactory.createItem("Export Process", new ExportProcessIcon(), 'e', "e128", 1507);
            addedTo = AcceleratorMenu.addIfPermitted(moduleMenuEntries, exportProcessMenu, addSeparator, EditMode.AuthorEditable, permFilter);
        }

        return addedTo;
    }

    /**
     * AuthorEditable, so it needs the environment flag on and the authorEditable preference; the
     * filter never lets it appear together with an Operation-mode entry.
     */
    public static boolean addWorkItemComposerMenu(List<MenuEntry> moduleMenuEntries, boolean addSeparator, EditPermissionFilter permFilter) {
        boolean addedTo = false;
        if ( MenuConfig.getInstance().isMenuEnabled("Menu/ITSM/Work Item Composer") ) {
            MenuEntry composerMenu = MenuFactory.createItem("Work Item Composer", new WorkItemComposerIcon(), 'w', "e131", 1511);
            addedTo = AcceleratorMenu.addIfPermitted(moduleMenuEntries, composerMenu, addSeparator, EditMode.AuthorEditable, permFilter);
        }

        return addedTo;
    }

    /**
     * OperationEditable: needs the flag off and operationEditable set. Every builder calls this
     * with a separator request, so when it is refused the JIT group starts without one.
     */
    public static boolean addJitAgileMenu(List<MenuEntry> moduleMenuEntries, boolean addSeparator, EditPermissionFilter permFilter) {
        boolean addedTo = false;
        if ( MenuConfig.getInstance().isMenuEnabled("Menu/ITSM/New JIT Agile Process") ) {
            MenuEntry jitMenu = MenuFactory.createItem("New JIT Agile Process", new NewJitAgileProcessIcon(), 'j', "e132", 1512);
            addedTo = AcceleratorMenu.addIfPermitted(moduleMenuEntries, jitMenu, addSeparator, EditMode.OperationEditable, permFilter);
        }

        return addedTo;
    }

    /**
     * Has the same mode as New JIT Agile Process, so for a given flag and preference state the
     * filter permits or refuses the two together.
     */
    public static boolean addImportJitMenu(List<MenuEntry> moduleMenuEntries, boolean addSeparator, EditPermissionFilter permFilter) {
        boolean addedTo = false;
        if ( MenuConfig.getInstance().isMenuEnabled("Menu/ITSM/Import JIT Agile Process") ) {
            MenuEntry importJitMenu = MenuFactory.createItem("Import JIT Agile Process", new ImportJitAgileProcessIcon(), 'm', "e133", 1513);
            addedTo = AcceleratorMenu.addIfPermitted(moduleMenuEntries, importJitMenu, addSeparator, EditMode.OperationEditable, permFilter);
        }

        return addedTo;
    }

    /**
     * AuthorEditable, the opposite flag state to the two JIT entries above, so the filter never
     * lists it with them. For example, with the flag on and authorEditable set, only this JIT
     * entry appears, and it has no separator because the builders pass false here.
     */
    public static boolean addExportJitMenu(List<MenuEntry> moduleMenuEntries, boolean addSeparator, EditPermissionFilter permFilter) {
        boolean addedTo = false;
        if ( MenuConfig.getInstance().isMenuEnabled("Menu/ITSM/Export JIT Agile Process") ) {
            MenuEntry exportJitMenu = MenuFactory.createItem("Export JIT Agile Process", new ExportJitAgileProcessIcon(), 'x', "e134", 1514);
            addedTo = AcceleratorMenu.addIfPermitted(moduleMenuEntries, exportJitMenu, addSeparator, EditMode.AuthorEditable, permFilter);
        }

        return addedTo;
    }
}
