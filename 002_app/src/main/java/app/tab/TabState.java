package app.tab;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import app.project.Project;

/**
 * Which tab of the main window is showing. Listeners on "showingTab" hear every change, so the
 * menus can follow the tab.
 */
public class TabState {
    public static final int BASE_TAB = 0;
    public static final int PROCESS_TAB = 1;
    public static final int REPOSITORY_TAB = 2;
    public static final int PROJECT_TAB = 3;
    public static final int PROCESS_ONLY_TAB = 4;
    /** Any other index: the full menu (AcceleratorMenu). */
    public static final int FULL_TAB = 5;

    private static final TabState INSTANCE = new TabState();

    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private int showingTab = BASE_TAB;
    private Project project;

    public static TabState getInstance() {
        return INSTANCE;
    }

    public int getShowingTab() {
        return showingTab;
    }

    public void setShowingTab(int tab) {
        int old = showingTab;
        showingTab = tab;
        changes.firePropertyChange("showingTab", old, tab);
    }

    /** The tab of each process kind (ModelDeleter.processTypeName): ELSATRA ADM, project management, authored and imported, work items'; a JIT process's (5) none. */
    private static final int[] KIND_TABS = {PROCESS_TAB, REPOSITORY_TAB, PROJECT_TAB, PROJECT_TAB, PROCESS_ONLY_TAB, BASE_TAB};

    /**
     * The project whose tabs are shown: the tab follows its processes (refresh), and listeners on
     * "project" hear the change.
     */
    public void register(Project project) {
        Project old = this.project;
        this.project = project;
        refresh(project);
        changes.firePropertyChange("project", old, project);
    }

    /**
     * Shows the tab of the project's processes: the base tab while it holds none (or JIT ones only),
     * the full tab while it holds processes of two tabs.
     */
    public void refresh(Project project) {
        int tab = BASE_TAB;
        for (app.workitem.transit.ModelElement2 process : project.getProjectModel().getElementsByType("EnterpriseArchitecture")) {
            int kindTab = KIND_TABS[((app.workitem.transit.ArchitectureElement) process).getKind()];
            tab = kindTab == BASE_TAB || kindTab == tab ? tab : tab == BASE_TAB ? kindTab : FULL_TAB;
        }
        setShowingTab(tab);
    }

    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        changes.addPropertyChangeListener(property, listener);
    }

    /** The detail step last shown of each process step, for the session. */
    private final java.util.Map<app.workitem.transit.EAProcessStepModel, app.workitem.transit.ChildItem> lastSteps =
            new java.util.WeakHashMap<>();

    /** The detail step last shown of the process step; null when none was shown yet. */
    public app.workitem.transit.ChildItem getLastStep(app.workitem.transit.EAProcessStepModel step) {
        return lastSteps.get(step);
    }

    public void setLastStep(app.workitem.transit.EAProcessStepModel step, app.workitem.transit.ChildItem detail) {
        lastSteps.put(step, detail);
    }

    /** Which tab of the UeXceler window had the focus, when its state was kept; and the item selected in it. */
    private TabFocus focus;
    private int selectedIndex = -1;

    public TabFocus getFocus() {
        return focus;
    }

    public void setFocus(TabFocus focus) {
        this.focus = focus;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Starts the tab state again for the project (register), dropping what was kept of the one
     * before: the detail steps last shown, the focused tab and its selected item.
     */
    public void reset(Project project) {
        lastSteps.clear();
        focus = null;
        selectedIndex = -1;
        register(project);
    }
}
