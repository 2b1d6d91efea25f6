/*
 * Hosts the UeXceler views in one internal frame, using a card layout to show either a legacy
 * tabbed view or a scrum board depending on the project's UX version. The legacy view has five tab
 * buttons. Each tab's panel is created on first selection, cached in tabPanels and shown as a card
 * keyed by the tab text, with an offline message card that replaces it while the project is not
 * ready. Frame activation and deactivation set the active flag, and updateScrumListeners then
 * turns on the matching mode's listeners and turns the other mode's off. Connection and pane
 * updates post themselves to the event dispatch thread when called from another thread. Tab visits
 * are recorded in the project's navigation tracker unless a silent selection or a suspended action
 * registry prevents it.
 */
package app.sync.login;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

import app.tool.ActionHandler;
import app.action.ActionRegistry;
import app.chooser.ProjectContext;
import app.diagram.DeployedObject;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.DiagramSource;
import app.diagram.NavigationTarget;
import app.diagram.ResultHolder;
import app.editor.EditListener;
import app.editor.EventSource;
import app.helper.FrameHelper;
import app.i18n.Messages;
import app.i18n.Translator;
import app.icon.SvgIconUtils;
import app.workitem.transit.ElementInfo;
import app.workitem.transit.ParentElement;
import app.workitem.transit.ProfileSlot;
import app.workitem.transit.ProjectDiagramState;
import app.workitem.transit.TaggedValue;
import app.workitem.transit.TaggedValueContainerImpl;
import app.model.UseCaseStatementTag;
import app.offline.OfflineDiagrams;
import app.platform.Platform;
import app.project.OnlineMode;
import app.project.Project;
import app.project.ProjectConfig;
import app.project.ProjectEvent;
import app.provider.TabProvider;
import app.provider.TabProviderRegistry;
import app.icons.IconLoader;
import app.revision.ApplicationContext;
import app.revision.RevisionServiceLocator;
import userstory.view.UserStoryContainerPanel;
import app.tab.SelectionListener;
import app.tab.SelectionSource;
import app.server.ServerNames;
import app.priromex.BaseInternalFrame;
import app.priromex.DiagramController;
import app.priromex.DiagramEditor;
import app.priromex.DiagramView;
import app.priromex.Lifecycle;
import app.priromex.ShowLinkPanel;
import app.slider.SliderListener;
import app.slider.SliderPanel;
import app.sprint.SprintPanel;
import app.state.AppState;
import app.statement.UseCaseStatementPanel;
import app.storage.Sprint;
import app.storage.UseCase;
import app.storage.UserStory;
import app.story.UserStoryEditor;
import app.svg.UeXcelerIcon;
import app.tab.DiagramHelper;
import app.tab.SprintTracking;
import app.tab.TabFocus;
import app.tab.TabPanel;
import app.tab.TabState;
import app.tab.TabStateSupport;
import app.tab.ToolbarManager;
import app.tab.UserStoryTabPanel;
import app.tab.UserStoryTracking;
import app.tabbar.TabBar;
import app.tabbar.TabButton;
import app.tabicons.SprintIcon;
import app.tabicons.StatementIcon;
import app.tabicons.UseCaseIcon;
import app.tabicons.UserStoryIcon;
import app.ucdiagram.EmbeddedDiagramController;
import app.ucdiagram.EmbeddedDiagramView;
import app.ucdiagram.UseCaseDiagramPanel;
import app.util.SystemInfo;
import app.util.UiScale;
import app.usecase.UseCasePanel;
import app.usecase.UseCaseTracking;
import app.workitem.ProfileData;
import app.workspace.Workspace;

/**
 * Internal frame hosting the UeXceler tabs and the scrum board.
 */
public class UeXcelerFrame extends BaseInternalFrame
    implements SliderListener, EventSource, ActionHandler, Lifecycle {

    /**
     * Navigation targets for the legacy tabs. The statement, user story and sprint targets are
     * attached to their panels by the create methods. All four are returned by getNavigationItems
     * and compared by identity in onNavigate.
     */
    private final TransformHandler useCaseStatementTab = new StatementNavigationItem(this, this, "Use Case Statement",
        "Use Case Statement", toIcon(new StatementIcon()));
    private final TransformHandler useCaseTab = new SpinnerLabel(this, this, "Use Case",
        "UeXceler Use Case", toIcon(new UseCaseIcon()));
    private final TransformHandler userStoryTab = new MappingUtil(this, this, "User Story",
        "User Story", toIcon(new UserStoryIcon()));
    private final TransformHandler sprintTab = new TypeSelector(this, this, "Sprint", "Sprint",
        toIcon(new SprintIcon()));
    /**
     * Assigned in the constructor rather than inline because its icon is first resized to match
     * the sprint icon; only activateScrum records it with the navigation tracker.
     */
    private final TransformHandler uexcelerTab;
    /**
     * Card name of the offline message label inside cardPanel.
     */
    private static final String OFFLINE_PANE_KEY = "offlinePane";
    /**
     * Card names of the two views inside mainPane; currentPaneKey only ever holds one of these two
     * constants.
     */
    private static final String LEGACY_PANE_KEY = "legacyPane";
    private static final String SCRUM_PANE_KEY = "scrumPane";

    /**
     * The construction order matters: the toolbar manager and project fields are set before any
     * tab panel is built, and cardPanel exists before switchTab adds the first panel to it. The
     * frame is still inactive when construction ends.
     */
    public UeXcelerFrame(final Project project, final ProjectContext projectContext) {
        super("UeXceler", true, true, true, false);
        final SprintIcon sprintIcon = new SprintIcon();
        final UeXcelerIcon uexcelerIcon = new UeXcelerIcon();
        // the UeXceler icon takes the size of the sprint icon
        uexcelerIcon.setDimension(new Dimension(sprintIcon.getIconWidth(),
                sprintIcon.getIconHeight()));
        // The UeXceler target is only used by the scrum view, in activateScrum.
        uexcelerTab = new UeXcelerNavigationItem(this, this, "UeXceler", "UeXceler", toIcon(uexcelerIcon));
        final MiddlewareFacade middlewareFacade = new MiddlewareFacade(this);
        final ExpandableItemPanel expandableListener = new ExpandableItemPanel(this);
        // Needed before switchTab runs, because the sprint and use case panels are built with this
        // toolbar manager.
        toolbarManager = new ToolbarManager(middlewareFacade, expandableListener);
        this.project = project;
        this.projectContext = projectContext;
        this.project.addListener(new ProjectChangeHandler(this));
        setFrameIcon(IconLoader.load("icons/VPUML/toolbar/UeXceler/UeXceler18.png"));
        UiScale.getInstance().setScaledSize(this, 100, 100);
        setTitle("UeXceler");
        // The panel returned by createMainPanel gets its layout replaced with a BorderLayout,
        // since the tab header and card panel are placed by region.
        frameContent = createMainPanel();
        frameContent.setLayout(new BorderLayout());
        // This assignment stands because the field's own "= null" initializer runs before the
        // constructor body.
        scrumPanel = new UserStoryContainerPanel(this, this.projectContext.getServer());
        mainPane = new JPanel();
        // CardLayout shows the first card added, so the legacy pane is visible at first, matching
        // currentPaneKey's initial value.
        mainPane.setLayout(new CardLayout());
        mainPane.add(LEGACY_PANE_KEY, frameContent);
        mainPane.add(SCRUM_PANE_KEY, scrumPanel);
        getContentPane().add(mainPane);
        // In scenario mode the tab bar is a Scenario, which also holds the tab content panel and a
        // header; otherwise it is a plain TabBar.
        tabbedPane = Platform.isScenarioMode() ? new Scenario(this, this.project, this) : new TabBar();
        updateEnabledState();
        final Translator translator = Translator.getInstance();
        // Each assignment inside the array initializer also stores the button in its field; the
        // array order is the order of the tabs in the bar.
        final TabButton[] tabs = {
                (useCaseStatementItem = createTab(tabbedPane, translator.translate("Use Case Statement"))),
                (useCaseDiagramItem = createTab(tabbedPane, translator.translate("Use Case Diagram"))),
                (useCaseItem = createTab(tabbedPane, translator.translate("Use Case"))),
                (userStoryItem = createTab(tabbedPane, translator.translate("User Story"))),
                (sprintItem = createTab(tabbedPane, translator.translate("Sprint")))};
        tabbedPane.setTabs(tabs);
        // The user story tab is selected before the selection listener is registered, so this
        // selection does not go through the listener; switchTab at the end of setup builds its
        // panel instead.
        tabbedPane.select(userStoryItem);
        tabbedPane.addPropertyChangeListener("selectedTabComponent", new TabSelectionListener(this));
        tabContentPanel = new JPanel(new BorderLayout());
        // tabComponent records the component placed at NORTH: in scenario mode this is the tab bar
        // itself, otherwise a holder panel. onFrameSelected removes it and propertyChange puts it
        // back.
        if (tabbedPane instanceof Scenario) {
            final Scenario tabbedPane = (Scenario) this.tabbedPane;
            tabbedPane.initHeader();
            tabbedPane.add(tabContentPanel);
            frameContent.add(BorderLayout.NORTH, tabbedPane);
            tabComponent = tabbedPane;
        }
        else {
            // In the non-scenario layout, the tab bar fills the holder's centre and the tab
            // content panel sits to its west.
            final JPanel topPanel = new JPanel(new BorderLayout());
            topPanel.add(tabbedPane, BorderLayout.CENTER);
            topPanel.add(tabContentPanel, BorderLayout.WEST);
            frameContent.add(BorderLayout.NORTH, topPanel);
            tabComponent = topPanel;
        }
        // createCardPanel also sets the cardPanel field, which switchTab needs next.
        frameContent.add(BorderLayout.CENTER, createCardPanel());
        // switchTab creates and shows the user story panel. Since active is still false, that
        // panel is then deactivated; activateLegacy shows it again once the frame becomes active.
        switchTab();
        getCurrentPanel().deactivate();
        final OnlineMode fl = this.project.getOnlineMode();
        // Any mode other than Online, such as Connecting or Offline, starts with the status
        // message in place of the tab content.
        if (OnlineMode.Online != fl) {
            showStatusPane(fl);
        }
        Workspace.getInstance().addListener(new WorkspaceChangeHandler(this));
        // Picks the scrum or legacy card, then runs the connection and listener updates.
        showActivePane();
    }

    /**
     * gets the frame title used by the window menu.
     *
     * @return String
     * @see #getTitle()
     */
    @Override
    public String getMenuTitle() {
        return getTitle();
    }

    /**
     * Sizes the SVG tab icon using the configured icon size.
     */
    private static Icon toIcon(final ResizableIcon icon) {
        return SvgIconUtils.applyConfiguredSize(icon);
    }

    private void applyVisibility(final boolean visible) {
    }

    @Override
    public Rectangle getNormalBounds() {
        // In scenario mode on macOS no normal bounds are reported; every other case uses the base
        // frame's bounds.
        if (Platform.isScenarioMode() && SystemInfo.isMac())
            return null;
        else
            return super.getNormalBounds();
    }

    /**
     * Get the selected story in slider panel
     * @return the selected user story; null if there is no slider panel
     */
    private static UserStory getSelectedUserStory() {
        // Returns null when no slider panel instance exists; otherwise the slider is updated
        // before its selected story is read.
        final SliderPanel slider = SliderPanel.getInstance();
        if (slider != null) {
            slider.update();
            return slider.getSelectedUserStory();
        }
        return null;
    }

    @Override
    public boolean hasDiagram() {
        // The frame reports no diagram of its own; diagrams are shown inside its diagram tab
        // panel.
        return false;
    }

    @Override
    public void onSettingsChanged(final boolean matchPoints) {
        // The matchPoints argument is not used; every change of settings refreshes the three data
        // panels.
        refreshPanels();
    }

    /**
     * Refreshes the use case, user story and sprint panels.
     */
    private void refreshPanels() {
        // A tab that has never been selected has no panel, so get returns null, the instanceof
        // test fails and that tab is skipped. The statement and diagram panels are never refreshed
        // here.
        final TabPanel useCaseTabPanel = tabPanels.get(useCaseItem);
        if (useCaseTabPanel instanceof UseCasePanel) {
            final UseCasePanel useCasePanel = (UseCasePanel) useCaseTabPanel;
            useCasePanel.refresh();
        }
        final TabPanel storyTabPanel = tabPanels.get(userStoryItem);
        if (storyTabPanel instanceof UserStoryTabPanel) {
            final UserStoryTabPanel storyPanel = (UserStoryTabPanel) storyTabPanel;
            storyPanel.refresh();
        }
        final TabPanel syncPanel = tabPanels.get(sprintItem);
        if (syncPanel instanceof SprintPanel) {
            final SprintPanel sprintPanel = (SprintPanel) syncPanel;
            sprintPanel.refresh();
        }
    }

    /**
     * getProject(): returns the project
     *
     * @return an <code>app.project.Project</code> object
     */
    public Project getProject() {
        return project;
    }

    /**
     * Stores whether the project has an offline diagram, so refreshOnlineState can tell when that
     * changes.
     */
    private boolean updateOfflineState() {
        cachedState = isOfflineMode();
        return cachedState;
    }

    private boolean isOfflineMode() {
        return OfflineDiagrams.hasOfflineDiagram(project);
    }

    private void updateEnabledState() {
        // The tab bar is enabled only while the project is open, and it takes its tab settings
        // from the project.
        tabbedPane.setEnabled(project.isOpen());
        tabbedPane.applySettings(project.getTabSettings());
    }

    final void updateConnectionState() {
        // Re-posts itself to the event dispatch thread, because it changes Swing components.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new UpdateConnectionStateTask(this));
            return;
        }
        updateEnabledState();
        final OnlineMode fl = project.getOnlineMode();
        // Ready when Online. When Offline, a Scrum project is ready only if its config exists and
        // its state is 7, and a legacy project never is. Any other mode is not ready.
        boolean ready = false;
        if (OnlineMode.Online == fl) {
            ready = true;
        }
        else if (OnlineMode.Offline == fl) {
            if (ProjectEvent.Scrum == project.getUxVersion()) {
                final ProjectConfig config = project.getConfigHolder();
                ready = config != null && 7 == config.getState();
            }
            else {
                final ProjectConfig config = project.getConfigHolder();
                if (config != null && 6 == config.getState()) {
                    // offline legacy projects are not treated as ready
                    ready = false;
                }
            }
        }
        if (ready) {
            showSelectedTab();
            // The offline diagram is opened while initialized is false.
            if (!initialized) {
                openOfflineDiagram();
            }
            refreshOnlineState();
        }
        else {
            // When the project is not ready, the status message card replaces the tab content.
            showStatusPane(fl);
        }
        updateScrumListeners();
    }

    final void refreshOnlineState() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new RefreshOnlineStateTask(this));
            return;
        }
        // Listeners are reloaded only when the presence of an offline diagram differs from the
        // value last cached. For example, with a cached false and a newly created offline diagram,
        // the check gives true and refreshListeners runs. If the project is open, refreshListeners
        // caches the new value through updateOfflineState.
        if (cachedState != isOfflineMode()) {
            refreshListeners();
        }
        updateScrumListeners();
    }

    final void showActivePane() {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new ShowActivePaneTask(this));
            return;
        }
        // An identity comparison is enough here because currentPaneKey only holds the two
        // constants. The card is switched only on a change of mode.
        final CardLayout layout = (CardLayout) mainPane.getLayout();
        if (ProjectEvent.Scrum == project.getUxVersion()) {
            if (SCRUM_PANE_KEY != currentPaneKey) {
                layout.show(mainPane, SCRUM_PANE_KEY);
                currentPaneKey = SCRUM_PANE_KEY;
            }
        }
        else if (LEGACY_PANE_KEY != currentPaneKey) {
            layout.show(mainPane, LEGACY_PANE_KEY);
            currentPaneKey = LEGACY_PANE_KEY;
        }
        // updateConnectionState already reconciles the listeners at its end, but it returns early
        // when it only posts itself to the event dispatch thread.
        updateConnectionState();
        updateScrumListeners();
    }

    /**
     * Each branch deactivates before it activates, so at most one of the two modes holds its
     * listeners at any time. An inactive frame turns off both modes.
     */
    private void updateScrumListeners() {
        final ProjectEvent mode = project.getUxVersion();
        if (ProjectEvent.Scrum == mode) {
            if (active) {
                deactivateLegacy();
                activateScrum();
            }
            else {
                deactivateScrum();
                deactivateLegacy();
            }
        }
        else {
            if (active) {
                deactivateScrum();
                activateLegacy();
            }
            else {
                deactivateLegacy();
                deactivateScrum();
            }
        }
    }

    private void activateLegacy() {
        // Does nothing if already active, if the project is not in Legacy mode, or if the frame is
        // not active. This keeps the listener additions below from running twice.
        if (!legacyActive && ProjectEvent.Legacy == project.getUxVersion() && active) {
            legacyActive = true;
            // A refresh requested while the legacy view was inactive is done now. The diagram
            // panel is activated first, so its reload sees an active panel.
            if (pendingRefresh) {
                pendingRefresh = false;
                final TabPanel panel = getCurrentPanel();
                if (panel instanceof UseCaseDiagramPanel) {
                    initializePanel(panel);
                }
                refreshListeners();
            }
            final TabPanel tab = getCurrentPanel();
            if (tab != null) {
                showPanel(tab);
            }
            // This listener addition is undone in deactivateLegacy, so each activation adds the
            // revision listener once.
            final RevisionServiceLocator locator = RevisionServiceLocator.getInstance();
            if (locator != null) {
                locator.addListener(refreshListener);
            }
            SliderPanel.setListener(this);
            if (tabbedPane instanceof Scenario) {
                ((Scenario) tabbedPane).updateHeader();
            }
            // Activation also rechecks whether the use case statement tab should be visible.
            showWelcome();
        }
    }

    private void deactivateLegacy() {
        // Undoes activateLegacy in the reverse role: it deactivates the current panel, removes the
        // revision listener and clears the slider's listener.
        if (legacyActive) {
            legacyActive = false;
            applyVisibility(false);
            final TabPanel tab = getCurrentPanel();
            if (tab != null) {
                deactivatePanel(tab);
            }
            final RevisionServiceLocator locator = RevisionServiceLocator.getInstance();
            if (locator != null) {
                locator.removeListener(refreshListener);
            }
            SliderPanel.setListener((SliderListener) null);
        }
    }

    private void activateScrum() {
        // Uses the same guard as activateLegacy. The board is attached once per activation, and
        // the visit is tracked unless a silent tab switch is running or the action registry is
        // suspended.
        if (!scrumActive && ProjectEvent.Scrum == project.getUxVersion() && active) {
            scrumActive = true;
            scrumPanel.onAttach();
            if (!switching && !ActionRegistry.getInstance().isSuspended() && ProjectEvent.Scrum == project.getUxVersion()) {
                project.getNavigationTracker().track(uexcelerTab);
                uexcelerTab.setLastVisited(System.currentTimeMillis());
            }
        }
    }

    private void deactivateScrum() {
        // Detaches the scrum board only if it was attached, so repeated calls do nothing.
        if (scrumActive) {
            scrumActive = false;
            scrumPanel.onDetach();
        }
    }

    private void openOfflineDiagram() {
        // Each step of the chain can yield null, and the diagram is opened only when every step
        // succeeds. Only an embedded view whose controller is an EmbeddedDiagramController is set
        // up further.
        final ProjectDiagramState holders = OfflineDiagrams.getDiagramState(project, false);
        if (holders != null) {
            final ResultHolder result = holders.getDiagram(project, false);
            if (result != null) {
                final DiagramView entity = projectContext.getWorkbench().getDiagramManager().openDiagram(result, false, true);
                if (entity instanceof EmbeddedDiagramView) {
                    final DiagramController dnd = ((EmbeddedDiagramView) entity).getController();
                    if (dnd instanceof EmbeddedDiagramController) {
                        applyToDiagram(result, (EmbeddedDiagramController) dnd);
                    }
                }
            }
        }
    }

    private void applyToDiagram(final ResultHolder result, final EmbeddedDiagramController binder) {
        // The diagram can be edited only while the project is open.
        binder.setEditable(project.isOpen());
        boolean openDiagram = false;
        final boolean isScenario = Platform.isScenarioMode();
        if (projectContext.getActiveDiagram() == result) {
            // The assignment sets openDiagram to true, and the comparison then checks whether
            // scenario mode is on. If the result is the active diagram, scenario mode only
            // activates it, and other modes deactivate and reactivate it. A result that is not the
            // active diagram is deactivated.
            if ((openDiagram = true) == isScenario) {
                activateDiagram(result);
            }
            else {
                deactivateDiagram(result);
                activateDiagram(result);
            }
        }
        if (!openDiagram) {
            deactivateDiagram(result);
        }
    }

    private static void activateDiagram(final ResultHolder result) {
        result.getDiagramContext().activate(result);
    }

    private static void deactivateDiagram(final ResultHolder result) {
        result.getDiagramContext().deactivate(result);
    }

    /**
     * Show the offline pane with the message for the given status.
     *
     * @param status the connection status
     */
    private void showStatusPane(final OnlineMode status) {
        // The label is created on first use and added to the card panel under the offline key.
        // Later calls only change its text.
        if (offlineLabel == null) {
            final JLabel label = new JLabel(getOfflineMessage(status));
            label.setHorizontalAlignment(SwingConstants.CENTER);
            // The font is 22 points scaled to the UI scale.
            label.setFont(label.getFont().deriveFont(UiScale.getInstance().scale(22.0f)));
            offlineLabel = label;
            cardPanel.add(OFFLINE_PANE_KEY, offlineLabel);
        }
        else {
            offlineLabel.setText(getOfflineMessage(status));
        }
        getCardLayout().show(cardPanel, OFFLINE_PANE_KEY);
        // The selected panel is deactivated only when the legacy view is active, because only then
        // was it activated.
        if (selectedTab != null && legacyActive) {
            tabPanels.get(selectedTab).deactivate();
        }
        tabContentPanel.removeAll();
    }

    /**
     * The settings of the sessions of the frame's views: their navigation bars show their tabs
     * unless the frame's own header does (scenario mode).
     */
    public app.diagram.SessionSettings getSessionSettings() {
        return new app.diagram.SessionSettings(!Platform.isScenarioMode());
    }

    public String getOfflineMessage(final OnlineMode status) {
        String message = "";
        // Only Connecting gets the connecting message; every other status, including Offline, gets
        // the "not available" text. Both name the server's display name.
        if (OnlineMode.Connecting == status) {
            message = Messages.format("UeXceler is connecting to {0}.",
                new String[] {ServerNames.getDisplayName(projectContext.getServer())});
        }
        else {
            message =
                Messages.format("UeXceler is not available. Please ensure this project has UeXceler"
                        +
                        " enabled and you are connected to {0}.",
                    new String[] {ServerNames.getDisplayName(projectContext.getServer())});
        }
        // The HTML wrapper makes the JLabel render the message centred.
        return "<html><center>" + message + "</center></html>";
    }

    private void showSelectedTab() {
        if (selectedTab != null) {
            // The card is chosen by the tab's caption, the same key switchTab used when it added
            // the panel.
            getCardLayout().show(cardPanel, selectedTab.getText());
            if (legacyActive) {
                showPanel(tabPanels.get(selectedTab));
            }
        }
    }

    /**
     * Create a new main UI panel.
     *
     * @return the JPanel representing the main UI panel.
     */
    private JPanel createMainPanel() {
        return new BrowserManager(this);
    }

    /**
     * Load the tab-specific data if the legacy view is active. If it is not active
     * then flag a refresh to be done the next time it is activated. If the project
     * is not open, only remember that an update is pending.
     */
    public void refreshListeners() {
        // The local named offline holds whether the project is open. A closed project only records
        // pendingUpdate.
        final boolean offline = project.isOpen();
        if (offline) {
            pendingUpdate = false;
            updateOfflineState();
            // While the legacy view is inactive, the first call marks every created panel stale
            // and refreshes the helper. It also sets pendingRefresh, so later calls do nothing
            // until activateLegacy runs the refresh and clears the flag.
            if (!legacyActive) {
                if (!pendingRefresh) {
                    pendingRefresh = true;
                    final TabButton[] tabs = tabbedPane.getTabs();
                    for (int t = 0; t < tabs.length; t++) {
                        final TabButton tab = tabs[t];
                        final TabPanel panel = getPanelFor(tab);
                        if (panel != null) {
                            panel.markStale();
                        }
                    }
                    final FrameHelper frameHelper = helper;
                    if (frameHelper != null) {
                        frameHelper.refresh();
                    }
                }
            }
            else {
                // While the legacy view is active, every created panel reloads at once. Tabs
                // without a panel are skipped.
                final TabButton[] tabs = tabbedPane.getTabs();
                for (int t = 0; t < tabs.length; t++) {
                    final TabButton tab = tabs[t];
                    final TabPanel panel = getPanelFor(tab);
                    if (panel != null) {
                        panel.reload();
                    }
                }
            }
        }
        else {
            pendingUpdate = true;
        }
    }

    /**
     * Determines if the current panel is in the Ready state.
     *
     * @return <code>true</code>: the panel is ready; <code>false</code>: not ready
     */
    public boolean isCurrentPanelReady() {
        return getCurrentPanel().isReady();
    }

    /**
     * Return the panel associated with the given tab.
     *
     * @param tab the tab for which the associated panel is needed
     * @return the panel for the given tab; null if no panel has yet been created for the given tab
     */
    private TabPanel getPanelFor(final TabButton tab) {
        return tabPanels.get(tab);
    }

    /**
     * Return the selected use case diagram.
     *
     * @return the selected diagram; null if there is no selection or the use case diagram tab is
     *         not active
     */
    public ResultHolder getSelectedDiagram() {
        ResultHolder diagram = null;
        // A diagram is returned only while the diagram tab is selected and its panel is a
        // UseCaseDiagramPanel; otherwise the result is null.
        if (selectedTab == useCaseDiagramItem) {
            final TabPanel panel = tabPanels.get(useCaseDiagramItem);
            if (panel instanceof UseCaseDiagramPanel) {
                final UseCaseDiagramPanel tab = (UseCaseDiagramPanel) panel;
                diagram = tab.getSelectedDiagram();
            }
        }
        return diagram;
    }

    /**
     * Return the diagram helper used by the frame, creating it on first use.
     *
     * @return a diagram helper
     */
    final DiagramHelper getDiagramHelper() {
        // Created on first use with the main frame and reused afterwards; the sprint panel is
        // built with it.
        if (viewDiagram == null) {
            viewDiagram = new ViewDiagram(this, projectContext.getMainFrame());
        }
        return viewDiagram;
    }

    /**
     * Clean up the diagram helper (if there was one created).
     */
    final void disposeDiagramHelper() {
        final ViewDiagram helperToRelease = viewDiagram;
        // Nothing is released if the helper was never created.
        if (helperToRelease != null) {
            helperToRelease.release();
        }
    }

    final void switchTab() {
        // A pending show-link bar is cancelled before any tab change.
        final ShowLinkPanel linkPanel = getShowLinkPanel();
        if (linkPanel != null) {
            linkPanel.cancel();
        }
        final TabButton newTab = tabbedPane.getSelectedTab();
        // Does nothing when the tab bar's selection equals selectedTab. Otherwise it deactivates
        // the old panel, then gets or creates the new panel.
        if (newTab != selectedTab) {
            if (selectedTab != null) {
                final TabPanel panel = tabPanels.get(selectedTab);
                if (panel != null) {
                    deactivatePanel(panel);
                }
            }
            // The tab's caption is also the panel's card name, so the captions must differ from
            // one another.
            final String key = newTab.getText();
            TabPanel panel = getPanelFor(newTab);
            if (panel == null) {
                if (newTab == useCaseStatementItem) {
                    panel = createStatementPanel();
                }
                else if (newTab == useCaseDiagramItem) {
                    panel = createUseCaseDiagramPanel();
                }
                else if (newTab == useCaseItem) {
                    panel = createUseCasePanel();
                }
                else if (newTab == userStoryItem) {
                    panel = createUserStoryPanel();
                }
                else if (newTab == sprintItem) {
                    panel = createSprintPanel();
                }
                else {
                    // A tab that is none of the five gets an empty panel, so the tab-to-panel map
                    // never holds null for a visited tab.
                    panel = new EmptyTabPanel();
                }
                tabPanels.put(newTab, panel);
                cardPanel.add(key, (Component) panel);
            }
            tabContentPanel.removeAll();
            showPanel(panel);
            // While the offline message is showing, it stays in front. The new panel is only
            // switched to behind it and is shown later by showSelectedTab.
            if (offlineLabel == null || !offlineLabel.isShowing()) {
                getCardLayout().show(cardPanel, key);
            }
            selectedTab = newTab;
        }
    }

    private TabPanel createSprintPanel() {
        // The sprint panel shares the frame's toolbar manager and lazily created diagram helper.
        final TabPanel panel = new DescriptionLabel(this, toolbarManager, project, getDiagramHelper());
        panel.setNavigationItem(sprintTab);
        return panel;
    }

    private TabPanel createUserStoryPanel() {
        final TabPanel panel = new FrameUserStoryPanel(this, project);
        panel.setNavigationItem(userStoryTab);
        return panel;
    }

    private TabPanel createUseCasePanel() {
        // The use case and diagram panels get no navigation item here, unlike the other three.
        return new UseCasePanel(toolbarManager, project, new UseCaseCallback(this));
    }

    private TabPanel createUseCaseDiagramPanel() {
        return new DiagramTabPanel(project, tabbedPane);
    }

    private TabPanel createStatementPanel() {
        final TabPanel tab = new UseCaseStatementPanel(project, new StatementCallback(this));
        tab.setNavigationItem(useCaseStatementTab);
        return tab;
    }

    /**
     * Show the diagram tab and set up the diagram element to be shown.
     *
     * @param element a <code>DiagramElement2</code> object
     */
    public void showDiagramElement(final DiagramElement2 element) {
        // The selection must leave a diagram panel in tabPanels, because getDiagramPanel reads it
        // straight after and casts it.
        selectDiagramTab();
        getDiagramPanel().showElement(element);
    }

    private void selectDiagramTab() {
        tabbedPane.select(useCaseDiagramItem);
    }

    /**
     * Show the diagram tab and set up the deployed object to be shown.
     *
     * @param obj the deployed object to show
     */
    public void showDeployedObject(final DeployedObject obj) {
        selectDiagramTab();
        getDiagramPanel().showDeployedObject(obj);
    }

    /**
     * Return the card layout of the card panel.
     *
     * @return the card layout for the card panel
     */
    private CardLayout getCardLayout() {
        return (CardLayout) cardPanel.getLayout();
    }

    /**
     * Initialize and show the given panel if the project is open.
     *
     * @param panel the panel to be initialized and shown
     */
    private void showPanel(final TabPanel panel) {
        // Does nothing while the project is closed. Otherwise the previous selection source is
        // detached, so only the current panel reports selections.
        if (project.isOpen()) {
            selectionListener = null;
            if (activeSelector != null) {
                activeSelector.detach();
                activeSelector = null;
            }
            initializePanel(panel);
            // After the panel is activated, an open project's selection-source panel gets a new
            // listener; other panels, or a project closed in the meantime, just get an emptied tab
            // content panel.
            if (panel instanceof SelectionSource) {
                selectionListener = new OptionComponent(this);
                if (!project.isOpen()) {
                    tabContentPanel.removeAll();
                }
                else {
                    activeSelector = (SelectionSource) panel;
                    activeSelector.setSelectionListener(selectionListener);
                }
            }
            else {
                tabContentPanel.removeAll();
            }
        }
    }

    @Override
    public void onFrameSelected() {
        final TabButton tab = tabbedPane.getSelectedTab();
        final TabPanel panel = getPanelFor(tab);
        // The diagram tab only gets focus. Other tabs show a link bar when they cannot take focus
        // and no link bar exists yet.
        if (tab == useCaseDiagramItem) {
            panel.focusContent();
        }
        else if (!panel.focusContent() && getShowLinkPanel() == null) {
            // the tab could not take the focus: show the link bar above the card panel
            final ShowLinkPanel linkPanel;
            // The bar is built by the tab provider factory and may be null; in that case the
            // overlay holds only the tab bar.
            setShowLinkPanel(linkPanel = (ShowLinkPanel) TabProviderRegistry.getInstance().getFactory().createComponent(
                new BottomPanelFactory(this)));
            // BorderLayout lays out only the last component added to a region, but one added
            // before stays in the frame and is drawn over the new one: the tab bar's first holder
            // is taken out. Adding tabbedPane to the overlay also removes it from its previous
            // parent, since a Swing component has only one parent.
            frameContent.remove(tabComponent);
            frameContent.add(BorderLayout.NORTH, overlayPanel = new JPanel());
            overlayPanel.setLayout(new BorderLayout());
            overlayPanel.add(BorderLayout.CENTER, tabbedPane);
            if (linkPanel != null) {
                overlayPanel.add(BorderLayout.SOUTH, linkPanel);
                linkPanel.addPropertyChangeListener("endShowLink", this);
            }
            // The layout of frameContent changed, so it is invalidated and validated again for the
            // new north component to be laid out.
            frameContent.invalidate();
            frameContent.validate();
        }
        super.onFrameSelected();
    }

    @Override
    public void propertyChange(final PropertyChangeEvent e) {
        boolean handled = false;
        // Only the end event of the current link bar is handled here. Any other property change,
        // or one from a different source, goes to the base frame.
        if ("endShowLink".equals(e.getPropertyName())) {
            final ShowLinkPanel invalidatePanel = getShowLinkPanel();
            if (e.getSource() == invalidatePanel) {
                handled = true;
                invalidatePanel.removePropertyChangeListener("endShowLink", this);
                frameContent.remove(overlayPanel);
                overlayPanel = null;
                setShowLinkPanel((ShowLinkPanel) null);
                // The tab bar goes back into its holder, and the holder goes back to NORTH.
                if (tabComponent != tabbedPane) {
                    tabComponent.add(tabbedPane, BorderLayout.CENTER);
                }
                frameContent.add(BorderLayout.NORTH, tabComponent);
                frameContent.invalidate();
                frameContent.validate();
            }
        }
        if (!handled) {
            super.propertyChange(e);
        }
    }

    private Component createCardPanel() {
        // The card panel holds one card per created tab panel plus the offline label.
        cardPanel = new JPanel();
        cardPanel.setLayout(new CardLayout());
        return cardPanel;
    }

    JPanel getCardPanel() {
        return cardPanel;
    }

    /**
     * The parameter shadows the tabbedPane field; each button is bound to the bar passed in.
     */
    private TabButton createTab(final TabBar tabbedPane, final String caption) {
        final TabButton tab = new TabButton(tabbedPane);
        tab.setText(caption);
        return tab;
    }

    /**
     * Return the identifier of the frame.
     * @return the unique identifier
     */
    @Override
    public final String getFrameId() {
        // A fixed identifier that does not depend on the translated title.
        return "UeXceler";
    }

    /**
     * This method returns the translated name of the window.
     *
     * @return the window title
     */
    @Override
    public String getTitle() {
        // The title is translated on each call, so the value given to setTitle in the constructor
        // is not what this getter returns.
        return Translator.getInstance().translate("UeXceler");
    }

    @Override
    protected void drawActiveDiagram() {
    }

    @Override
    protected DiagramEditor getActiveEditor() {
        return null;
    }

    @Override
    public JComponent getMainComponent() {
        return mainPane;
    }

    @Override
    public void installContent() {
        // mainPane was already added in the constructor; adding it again moves it to CENTER, since
        // a Swing component has only one parent.
        getContentPane().add(mainPane, BorderLayout.CENTER);
    }

    @Override
    public void uninstallContent() {
    }

    @Override
    public void onFrameActivated(final InternalFrameEvent e) {
        // The base handling runs first; then the frame registers its action handler and activates
        // its view.
        super.onFrameActivated(e);
        onActivated();
    }

    public boolean isActive() {
        return active;
    }

    private void onActivated() {
        applyVisibility(true);
        final ActionRegistry m = ActionRegistry.getInstance();
        // This frame becomes the handler for "createUserStory". The active flag is set before the
        // listener update, because both activate methods check it.
        m.register("createUserStory", (ActionHandler) this);
        m.setActive(true);
        active = true;
        updateScrumListeners();
    }

    final void showWelcome() {
        // StatementVisibilityCheck decides, from the frame and project, whether the statement tab
        // is shown.
        setUseCaseStatementsVisible(new StatementVisibilityCheck(this, project).check());
    }

    private void setUseCaseStatementsVisible(final boolean visible) {
        // Does nothing when the visibility is unchanged. Hiding the tab while it is selected moves
        // the selection to the user story tab.
        if (visible != useCaseStatementsVisible) {
            useCaseStatementsVisible = visible;
            useCaseStatementItem.setVisible(useCaseStatementsVisible);
            if (!useCaseStatementsVisible && useCaseStatementItem.isSelected()) {
                tabbedPane.select(userStoryItem);
            }
            tabbedPane.revalidate();
            tabbedPane.repaint();
        }
    }

    private void initializePanel(final TabPanel panel) {
        // Every panel that is shown is activated and then recorded as visited.
        panel.activate();
        trackPanel(panel);
    }

    private void trackPanel(final TabPanel panel) {
        // Visits are not recorded during selectTabSilently or while the action registry is
        // suspended. Only legacy-mode panels with a navigation item are recorded, and each gets
        // the current time as its last visit.
        if (!switching && !ActionRegistry.getInstance().isSuspended()) {
            final NavigationTarget mode = panel.getNavigationItem();
            if (mode != null && ProjectEvent.Legacy == project.getUxVersion()) {
                project.getNavigationTracker().track(mode);
                mode.setLastVisited(System.currentTimeMillis());
            }
        }
    }

    private TabPanel getCurrentPanel() {
        // Returns null if the selected tab has not had a panel created yet.
        return tabPanels.get(tabbedPane.getSelectedTab());
    }

    @Override
    public void onFrameDeactivated(final InternalFrameEvent event) {
        super.onFrameDeactivated(event);
        onDeactivatedInternal();
    }

    private void onDeactivatedInternal() {
        onDeactivated();
    }

    @Override
    protected void onFrameClosed(final InternalFrameEvent event) {
        super.onFrameClosed(event);
        // Deactivates only a frame that is still active, so closing after a deactivation does not
        // unregister a second time.
        if (active) {
            onDeactivatedInternal();
        }
    }

    @Override
    public void onFrameIconified(final InternalFrameEvent event) {
        final ActionRegistry m = ActionRegistry.getInstance();
        // The registry is told an iconify is in progress for the whole base call; the finally
        // block clears the flag even if the call throws.
        m.setIconifying(true);
        try {
            super.onFrameIconified(event);
        }
        finally {
            m.setIconifying(false);
        }
    }

    @Override
    public void onFrameDeiconified(final InternalFrameEvent event) {
        final ActionRegistry m = ActionRegistry.getInstance();
        // The same bracketing as iconify, for deiconify.
        m.setDeiconifying(true);
        try {
            super.onFrameDeiconified(event);
        }
        finally {
            m.setDeiconifying(false);
        }
    }

    private void onDeactivated() {
        // The active flag is cleared before the listener update, so both modes are turned off, and
        // the action handler is unregistered.
        active = false;
        final ActionRegistry m = ActionRegistry.getInstance();
        m.register("createUserStory", (ActionHandler) null);
        m.setActive(false);
        updateScrumListeners();
    }

    private void deactivatePanel(final TabPanel panel) {
        panel.deactivate();
    }

    public void begin() {
        // Runs the same activation as a frame activation event.
        onActivated();
    }

    public void end() {
        onActivated();
    }

    public void finish() {
        // Runs the same deactivation as a frame deactivation event.
        onDeactivated();
    }

    @Override
    public void onShown() {
    }

    @Override
    public void requestClose() {
        closeFrame();
    }

    public void showUseCaseStatement(final UseCaseStatementTag tag) {
        // Does nothing while the statement tab is hidden. A null tag only selects the tab;
        // otherwise the statement panel must exist after the selection for the cast.
        if (useCaseStatementsVisible) {
            tabbedPane.select(useCaseStatementItem);
            if (tag != null) {
                ((UseCaseStatementPanel) tabPanels.get(useCaseStatementItem)).showStatement(tag);
            }
        }
    }

    public void activateCurrentPanel() {
        final TabPanel tab = getCurrentPanel();
        if (tab != null) {
            // Asks the current panel, if one has been created, to refresh its view.
            tab.refreshView();
        }
    }

    public void selectUseCase(final UseCase useCase) {
        // Selects without recording a visit; the cast assumes the use case panel was created by
        // that selection.
        selectTabSilently(useCaseItem);
        final TabPanel panel = tabPanels.get(useCaseItem);
        ((UseCasePanel) panel).showUseCase(useCase);
    }

    public void showUseCaseDiagramTab() {
        tabbedPane.refreshTab(useCaseDiagramItem);
    }

    public void refreshDiagramState(final boolean allowEdit, final boolean forceLaunch) {
        // Only a UseCaseDiagramPanel gets the edit and launch flags; the data panels are refreshed
        // in every case.
        final TabPanel tab = tabPanels.get(useCaseDiagramItem);
        if (tab instanceof UseCaseDiagramPanel) {
            ((UseCaseDiagramPanel) tab).refresh(allowEdit, forceLaunch);
        }
        refreshPanels();
    }

    public void clearSelection() {
        // Selects the diagram tab without showing any diagram.
        showResult((ResultHolder) null);
    }

    public void showResult(final ResultHolder result) {
        // diagram tab is active
        if (tabbedPane.getSelectedTab() == useCaseDiagramItem) {
            // If the diagram tab is already selected and its panel needs a redraw, the tab is
            // refreshed before a result is shown.
            if (getDiagramPanel().needsRedraw()) {
                showUseCaseDiagramTab();
            }
        }
        selectDiagramTab();
        if (result != null) {
            getDiagramPanel().showDiagram(result);
        }
    }

    private DiagramTabPanel getDiagramPanel() {
        // Returns null if the diagram tab has never been selected.
        final TabPanel tab = tabPanels.get(useCaseDiagramItem);
        return (DiagramTabPanel) tab;
    }

    public boolean handleElement(final TaggedValue element) {
        // The provider is found from the profile data of the element's container. Only a
        // UserStoryEditor handles the element; every other case returns false.
        final ParentElement parent = element.getParent();
        if (parent instanceof TaggedValueContainerImpl) {
            final TabProvider tab = TabProviderRegistry.getInstance().getFactory().findProvider(
                ProfileData.fromContainer((TaggedValueContainerImpl) parent));
            if (tab instanceof UserStoryEditor) {
                // delegate handle to the appropriate panel.
                return ((UserStoryEditor) tab).handleElement(element);
            }
        }
        return false;
    }

    public boolean handleProfileSlot(final ProfileSlot slot) {
        // Uses the story of the slot owner's container. In Scrum mode addUserStory returns null,
        // so the slot is reported as not handled.
        final ParentElement parent = slot.getOwner().getParent();
        if (parent instanceof TaggedValueContainerImpl) {
            final UserStory story =
                ((TaggedValueContainerImpl) parent).getUserStory(project);
            if (story != null) {
                final UserStoryEditor handler =
                    addUserStory(story, ProfileData.fromUserStory(story));
                if (handler != null) {
                    return handler.handleProfileSlot(slot);
                }
            }
        }
        return false;
    }

    public void restoreState(final TabState state) {
        if (state != null) {
            // Each focus maps to one tab. The statement focus maps only while that tab is visible,
            // and a null or unmatched focus changes nothing.
            TabButton newtab = null;
            final TabFocus focus = state.getFocus();
            if (TabFocus.USE_CASE_STATEMENTS == focus) {
                if (useCaseStatementsVisible) {
                    newtab = useCaseStatementItem;
                }
            }
            else if (TabFocus.USE_CASE_DIAGRAM == focus) {
                newtab = useCaseDiagramItem;
            }
            else if (TabFocus.USE_CASES == focus) {
                newtab = useCaseItem;
            }
            else if (TabFocus.USER_STORIES == focus) {
                newtab = userStoryItem;
            }
            else if (TabFocus.SPRINTS == focus) {
                newtab = sprintItem;
            }
            if (newtab != null) {
                // The old panel is captured before selection, so the new panel can restore from
                // the previous one as well as from the state.
                final TabPanel oldPanel = getCurrentPanel();
                tabbedPane.select(newtab);
                final TabPanel newPanel = getCurrentPanel();
                newPanel.restoreState(oldPanel, state);
            }
        }
    }

    public TabState getState() {
        // Returns null when tab state is not supported for this frame. A selection that matches
        // none of the five tabs leaves the focus unset, and the selected panel then saves its own
        // part.
        if (TabStateSupport.isSupported(this)) {
            final TabState state = new TabState();
            final TabButton selected = tabbedPane.getSelectedTab();
            if (selected == useCaseStatementItem) {
                state.setFocus(TabFocus.USE_CASE_STATEMENTS);
            }
            else if (selected == useCaseDiagramItem) {
                state.setFocus(TabFocus.USE_CASE_DIAGRAM);
            }
            else if (selected == useCaseItem) {
                state.setFocus(TabFocus.USE_CASES);
            }
            else if (selected == userStoryItem) {
                state.setFocus(TabFocus.USER_STORIES);
            }
            else if (selected == sprintItem) {
                state.setFocus(TabFocus.SPRINTS);
            }

            final TabPanel tab = getPanelFor(selected);
            tab.saveState(state);
            return state;
        }
        return null;
    }

    /**
     * register a change listener
     *
     * @param _list a <code>EditListener</code> object
     */
    public void addListener(final EditListener _list) {
        // A null listener is ignored. Each addition copies the array, so notifyChanged's loop runs
        // over a fixed array; for example, adding to two listeners gives a new array of three. A
        // listener added twice is notified twice.
        if (_list != null) {
            if (listeners == null || listeners.length == 0) {
                final EditListener[] copy = new EditListener[1];
                copy[0] = _list;
                this.listeners = copy;
            }
            else {
                final int cnt = listeners.length;
                final EditListener[] copy = new EditListener[cnt + 1];
                System.arraycopy(listeners, 0, copy, 0, cnt);
                copy[cnt] = _list;
                this.listeners = copy;
            }
        }
    }

    /**
     * notify all the change listeners that their state might have changed
     *
     * @see #addListener
     */
    public void notifyChanged() {
        // No listener is notified once the frame is closed or the application is shutting down.
        if (!closed && !AppState.isShuttingDown()) {
            if (listeners != null && listeners.length > 0) {
                for (final EditListener l : listeners) {
                    l.onChange();
                }
            }
        }
    }

    public void refreshCurrent() {
        // Only the diagram tab redraws its diagram; the data panels are refreshed in every case.
        if (selectedTab == useCaseDiagramItem) {
            getDiagramPanel().refreshDiagram();
        }
        refreshPanels();
    }

    public void onClose() {
        notifyChanged();
    }

    /**
     * select the user story.
     * @param story The user story to select
     * @param lazy whether to select the story in child panel lazily
     */
    public void showUserStory(final UserStory story, final boolean lazy) {
        // A null story does nothing; the user story panel must exist after the selection for the
        // cast.
        if (story != null) {
            tabbedPane.select(userStoryItem);
            final UserStoryTabPanel panel = (UserStoryTabPanel) tabPanels.get(userStoryItem);
            panel.showUserStory(story, lazy);
        }
    }

    public void onHide() {
        notifyChanged();
    }

    public void onSelect() {
        // This follows the same rule as refreshListeners: when the legacy view is inactive, the
        // refresh is deferred until activateLegacy.
        if (!legacyActive) {
            if (!pendingRefresh) {
                pendingRefresh = true;
            }
        }
        else {
            refreshListeners();
        }
    }

    public boolean isCurrentPanelFocused() {
        // False when the selected tab has no panel yet.
        boolean focused = false;
        final TabPanel panel = getCurrentPanel();
        if (panel != null) {
            focused = panel.isFocused();
        }
        return focused;
    }

    void createStory(UseCase useCase) {
        // Pending edits are committed before the story is created. On the diagram tab, the use
        // case comes from the diagram panel and replaces the argument.
        projectContext.commitEditing();
        final TabPanel panel = getCurrentPanel();
        if (panel instanceof UseCaseDiagramPanel) {
            useCase = ((UseCaseDiagramPanel) panel).getUseCase(project);
        }
        // panel is asked to handle the use case
        if (!panel.createUserStory(useCase)) {
            // otherwise the user story tab adds the user story
            if (tabbedPane.getSelectedTab() != userStoryItem) {
                tabbedPane.select(userStoryItem);
            }
            getCurrentPanel().createUserStory(useCase);
        }
    }

    /**
     * Handle an action event.
     *
     * @param eventName the name of the event
     * @param args the argument (if any) for the event
     */
    public Object handleAction(final String eventName, final Object args) {
        // Only "createUserStory" is handled, and the result is always null. In legacy mode the use
        // case comes from the slider's selected story; it stays null when there is no slider, no
        // story, or no use case id on the story.
        if ("createUserStory".equals(eventName)) {
            final ProjectEvent mode = project.getUxVersion();
            if (ProjectEvent.Scrum == mode) {
                scrumPanel.createUserStory();
            }
            else {
                final UserStory story = getSelectedUserStory();
                UseCase selectedUseCase = null;
                if (story != null) {
                    final Integer useCaseId = story.getUseCaseId();
                    if (useCaseId != null) {
                        selectedUseCase =
                            (UseCase) new app.storage.UseCaseDao(project.getUxProject()).findByVpId(
                                useCaseId);
                    }
                }
                createStory(selectedUseCase);
            }
        }
        return null;
    }

    /**
     * Add a new user story and return the handler for the caller to fill in.
     *
     * @param story the new user story to add
     * @param profileData the profile data to add
     * @return the handler for the user story; null if none
     */
    public UserStoryEditor addUserStory(final UserStory story, final ProfileData<?> profileData) {
        UserStoryEditor handler = null;
        final ProjectEvent mode = getProject().getUxVersion();
        // In Scrum mode the board takes the profile data and no handler is returned.
        if (ProjectEvent.Scrum == mode) {
            scrumPanel.addUserStory(profileData);
        }
        else {
            // In legacy mode the user story tab is selected without recording a visit. The name
            // and description create the story, and priority, done, story points and tags are
            // applied only when the profile data has them.
            notifyUserStory(story);
            selectTabSilently(userStoryItem);
            final UserStoryTabPanel panel = (UserStoryTabPanel) getCurrentPanel();
            handler = panel.addUserStory(story, profileData.getName(), profileData
                .getDescription());
            if (handler != null) {
                if (profileData.getPriority() != null) {
                    handler.setPriority(profileData.getPriority());
                }
                if (profileData.getDone() != null) {
                    handler.setDone(profileData.getDone().booleanValue());
                }
                if (profileData.getStoryPoints() != null) {
                    handler.setStoryPoints(profileData.getStoryPoints());
                }
                if (profileData.getTags() != null) {
                    handler.setTags(profileData.getTags());
                }
            }
        }
        return handler;
    }

    /**
     * Handle scrum only actions.
     * @param action the action to handle
     * @return true if the action is handled
     */
    public boolean handleScrumAction(final int action) {
        boolean handle = false;
        final ProjectEvent mode = getProject().getUxVersion();
        if (ProjectEvent.Scrum == mode) {
            // In any mode other than Scrum, no action is handled.
            handle = scrumPanel.handleAction(action);
        }
        return handle;
    }

    /**
     * @return whether scrum undo is enabled; always false for other modes
     */
    public boolean canUndo() {
        final ProjectEvent mode = getProject().getUxVersion();
        if (ProjectEvent.Scrum == mode) {
            return scrumPanel.canUndo();
        }
        return false; // scrum only
    }

    /**
     * @return whether scrum redo is enabled; always false for other modes
     */
    public boolean canRedo() {
        final ProjectEvent mode = getProject().getUxVersion();
        if (ProjectEvent.Scrum == mode) {
            return scrumPanel.canRedo();
        }
        return false;// scrum only
    }

    /**
     * The constructor assigns this field after this initializer has run.
     */
    private UserStoryContainerPanel scrumPanel = null;

    private void notifyUserStory(final UserStory story) {
        // Skipped if the user story panel has not been created yet.
        final TabPanel panel = tabPanels.get(userStoryItem);
        if (panel instanceof UserStoryTabPanel) {
            final UserStoryTabPanel storyPanel = (UserStoryTabPanel) panel;
            storyPanel.notifyUserStory(story);
        }
    }

    public void showUseCaseItem(final UseCase useCase) {
        // With a use case, the tab is selected silently and the use case shown; without one, only
        // the tab is selected, as an ordinary recorded visit.
        if (useCase != null) {
            openUseCaseItem(useCase);
        }
        else {
            tabbedPane.select(useCaseItem);
        }
    }

    private void openUseCaseItem(final UseCase item) {
        selectTabSilently(useCaseItem);
        final UseCasePanel panel = getUseCasePanel();
        panel.showUseCase(item);
    }

    private void selectTabSilently(final TabButton tab) {
        // The previous value is saved and put back in finally, so nested silent selections restore
        // the outer flag. For example, an outer call sees false, sets true, an inner call saves
        // true, and the outer call restores false. The flag is reset even if the selection throws.
        final boolean temp = switching;
        switching = true;
        try {
            tabbedPane.select(tab);
        }
        finally {
            switching = temp;
        }
    }

    public void showUseCases() {
        tabbedPane.select(useCaseItem);
        // The panel is read after selection; the cast assumes the use case tab's panel.
        final UseCasePanel panel =
            getUseCasePanel();
        panel.showList();
    }

    /**
     * open the specified Sprint
     * @param sprint the sprint to show; only the tab is selected if null
     */
    public void showSprintDetail(final Sprint sprint) {
        tabbedPane.select(sprintItem);
        if (sprint != null) {
            // The sprint panel is read after the selection, so it exists for the cast.
            final SprintPanel panel = (SprintPanel) getCurrentPanel();
            panel.showSprint(sprint);
        }
    }

    /**
     * Display the sprint tab
     */
    public void showSprints() {
        tabbedPane.select(sprintItem);
        final SprintPanel panel = (SprintPanel) getCurrentPanel();
        panel.showList();
    }

    /**
     * open the specified user story
     * @param story the user story to show; only the tab is selected if null
     */
    public void showUserStoryDetail(final UserStory story) {
        tabbedPane.select(userStoryItem);
        if (story != null) {
            final UserStoryTabPanel panel = (UserStoryTabPanel) getCurrentPanel();
            panel.showUserStory(story, false);
        }
    }

    /**
     * Display the User Story tab
     */
    public void showUserStories() {
        tabbedPane.select(userStoryItem);
        final UserStoryTabPanel panel = (UserStoryTabPanel) getCurrentPanel();
        panel.showList();
    }

    /**
     * Get the set of navigation targets.
     *
     * @return an array of navigation targets
     */
    public NavigationTarget[] getNavigationItems() {
        // A new array of the four legacy targets is built on each call; the UeXceler target is not
        // included.
        return new NavigationTarget[] {
            useCaseStatementTab,
            useCaseTab,
            userStoryTab,
            sprintTab
        };
    }

    /**
     * Find the navigation target with the given id.
     *
     * @param name the id to be searched
     * @return the matching navigation target; null if no match
     */
    public NavigationTarget findNavigationItem(final String name) {
        NavigationTarget match = null;
        // A null or empty name returns null. The loop stops at the first target whose id equals
        // the name.
        if (name != null && name.length() > 0) {
            final NavigationTarget[] targets = getNavigationItems();
            for (int t = 0, limit = targets.length; match == null && t < limit; t++) {
                final NavigationTarget candidate = targets[t];
                if (name.equals(candidate.getId())) {
                    match = candidate;
                }
            }
        }
        return match;
    }

    /**
     * Check to see if the use case can be handled by the currently-active tab.
     *
     * @param useCase the use case to be handled
     * @return true if the use case tab is active and the use case can be handled; false otherwise
     */
    public boolean acceptsUseCase(final UseCase useCase) {
        boolean handled = false;
        // False unless the use case tab is selected; only then is the panel asked.
        if (isUseCaseTabSelected()) {
            handled = getUseCasePanel().acceptsUseCase(useCase);
        }
        return handled;
    }

    /**
     * Return the use case panel.
     *
     * @return the use case panel
     */
    private UseCasePanel getUseCasePanel() {
        return (UseCasePanel) getCurrentPanel();
    }

    /**
     * Check to see if the use case tab is active.
     *
     * @return true if the use case tab is active; returns false if not
     */
    private boolean isUseCaseTabSelected() {
        return tabbedPane.getSelectedTab() == useCaseItem;
    }

    /**
     * Check to see if the user story can be handled by the currently-active tab.
     *
     * @param story the story to be handled
     * @return true if the user story tab is active and the user story can be handled; false
     *         otherwise
     */
    public boolean acceptsUserStory(final UserStory story) {
        boolean handled = false;
        if (tabbedPane.getSelectedTab() == userStoryItem) {
            final TabPanel panel = getCurrentPanel();
            handled = ((UserStoryTabPanel) panel).acceptsUserStory(story);
        }
        return handled;
    }

    /**
     * Shows the tab or item of the project's current navigation target.
     */
    public void onNavigate() {
        // Nothing happens while the project is closed or nothing is current. Each tab target opens
        // its list, and a use case, user story or sprint tracking target navigates by itself. The
        // statement target is ignored while that tab is hidden.
        if (project.isOpen()) {
            final NavigationTarget item = project.getNavigationTracker().getCurrent();
            if (item != null) {
                if (item == useCaseStatementTab) {
                    if (useCaseStatementsVisible) {
                        showUseCaseStatement((UseCaseStatementTag) null);
                    }
                }
                else if (item == useCaseTab) {
                    showUseCases();
                }
                else if (item == userStoryTab) {
                    showUserStories();
                }
                else if (item == sprintTab) {
                    showSprints();
                }
                else if (UseCaseTracking.isTrackingId(item.getId()) || UserStoryTracking.isTrackingId(item.getId())
                        || SprintTracking.isTrackingId(item.getId())) {
                    item.navigate();
                }
            }
        }
    }

    /**
     * Checks to see if the currently selected tab accepts the dropped sprint.
     *
     * @param sprint the sprint being dropped onto the tab
     * @return true if the active tab handles the dropped object; false otherwise
     */
    public boolean acceptsSprint(final Sprint sprint) {
        boolean handled = false;
        // Only the sprint tab's panel is asked; any other selection returns false.
        if (tabbedPane.getSelectedTab() == sprintItem) {
            final TabPanel panel = getCurrentPanel();
            handled = ((SprintPanel) panel).acceptsSprint(sprint);
        }
        return handled;
    }

    /**
     * Return true if the project is open.
     *
     * @return boolean true if the project is open
     */
    public boolean isProjectOpen() {
        return project.isOpen();
    }

    /**
     * Display a selected model element.
     *
     * @param info the information about the selected element
     */
    public void showModelElement(final ElementInfo info) {
        selectDiagramTab();
        getDiagramPanel().showModelElement(info);
    }

    /**
     * Refresh the Sprint pane.
     */
    public void refreshSprintPane() {
        final SprintPanel panel = getSprintPane();
        // The sprint panel is reloaded only if it has been created.
        if (panel != null) {
            panel.reloadPane();
        }
    }

    /**
     * Return the sprint panel.
     *
     * @return the sprint panel; null if it has not been created yet
     */
    private SprintPanel getSprintPane() {
        final TabPanel panel = getPanelFor(sprintItem);
        return (SprintPanel) panel;
    }

    public void searchUseCase(final String text) {
        // A search is forwarded only while the use case tab is selected.
        if (isUseCaseTabSelected()) {
            getUseCasePanel().search(text);
        }
    }

    private String currentPaneKey = LEGACY_PANE_KEY;

    private JLabel offlineLabel = null;

    final Project project;

    final ProjectContext projectContext;

    /**
     * True between activateLegacy and deactivateLegacy; several methods deactivate or reload
     * panels only while it holds.
     */
    boolean legacyActive;

    private boolean scrumActive;

    JPanel mainPane;

    /**
     * Set by frame activation and cleared by deactivation; both activate methods require it.
     */
    private boolean active;

    /**
     * Flag indicating if a refresh is pending.
     */
    private boolean pendingRefresh;

    /**
     * Set by refreshListeners while the project is closed and cleared when it is open.
     */
    boolean pendingUpdate = false;

    /**
     * The currently selected tab.
     */
    TabButton selectedTab = null;

    TabButton useCaseStatementItem;

    private TabButton useCaseDiagramItem;

    private TabButton userStoryItem;

    private TabButton sprintItem;

    private TabButton useCaseItem;

    private ViewDiagram viewDiagram;

    JPanel cardPanel;

    private boolean visibleFlag = true;

    FrameHelper helper;

    /**
     * A new listener replaces this one each time a selection-source panel is shown.
     */
    SelectionListener selectionListener = null;

    /**
     * The panel now reporting selections, detached when another panel is shown.
     */
    private SelectionSource activeSelector = null;

    DiagramSource diagramSource = null;

    JPanel frameContent;

    /**
     * Maps each tab to its panel, filled on first selection in switchTab; tabs never selected have
     * no entry.
     */
    Map<TabButton, TabPanel> tabPanels = new HashMap<>(5);

    /**
     * Non-null only while the show-link overlay replaces the tab header at NORTH.
     */
    private JPanel overlayPanel = null;

    TabBar tabbedPane;

    final JPanel tabContentPanel;

    JComponent tabComponent;

    boolean initialized = false;

    boolean useCaseStatementsVisible = true;

    /**
     * The offline-diagram presence last seen by updateOfflineState.
     */
    private boolean cachedState = false;

    /**
     * True during selectTabSilently; it stops visits from being recorded.
     */
    private boolean switching = false;

    /**
     * Added to the revision service while the legacy view is active.
     */
    private final ApplicationContext refreshListener = new RevisionRefreshListener(this);

    final ToolbarManager toolbarManager;

    /**
     * Replaced with a copy on each addition; null until the first listener is added.
     */
    EditListener[] listeners = null;

    boolean closed = false;

    boolean isUseCaseTabEmpty() {
        boolean empty = false;
        // True only when the use case tab is selected and its panel has no selection.
        if (selectedTab == useCaseItem && ((UseCasePanel) getPanelFor(useCaseItem)).getSelection() == null) {
            empty = true;
        }
        return empty;
    }

    boolean isUserStoryTabActive() {
        boolean editing = false;
        // True only when the user story tab is selected and its panel is editing.
        if (selectedTab == userStoryItem && ((UserStoryTabPanel) getPanelFor(userStoryItem)).isEditing()) {
            editing = true;
        }
        return editing;
    }

    /**
     * Return true if the Sprint tab is the selected tab and its panel is editing.
     *
     * @return boolean
     */
    boolean isSprintTabSelected() {
        boolean selected = false;
        // True only when the sprint tab is selected and the sprint panel is editing.
        if (selectedTab == sprintItem && getSprintPane().isEditing()) {
            selected = true;
        }
        return selected;
    }
}
