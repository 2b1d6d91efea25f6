/*
 * Hosts the user story web page in an embedded browser and lays a native element panel (scenario,
 * storyboard or design) over it when the page reports which tab it shows. A card layout switches
 * between the online content, a connecting label, an offline label and a failed box with a retry
 * button. The card depends on the project's online mode together with the online flag that
 * navigate, check and reload results set. Page callbacks, the project listener and the retry
 * handler reach in through package-visible fields. Between onAttach and onDetach the panel also
 * drives the ToolManager mode, its createActivity and createEpic handlers, and the current panel's
 * lifecycle hooks.
 */
package userstory.view;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.JSValue;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.tool.ActionHandler;
import app.action.ToolManager;
import app.config.EventType;
import app.history.HistoryManager;
import app.i18n.Messages;
import app.icon.SvgIconUtils;
import app.actionicons.RefreshIcon;
import app.platform.Platform;
import app.project.OnlineMode;
import app.project.Project;
import app.project.ProjectConfig;
import app.service.ProjectService;
import app.sync.login.UeXcelerFrame;
import app.util.UiScale;
import app.widget.HelpButton;
import app.workitem.ProfileData;
import app.workitem.WorkItemRef;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.StoryboardItem;

public class UserStoryContainerPanel
extends JPanel
implements ActionHandler {
    private final String onlineCard = "Online";
    private final String connectingCard = "Connecting";
    private final String offlineCard = "Offline";
    private final String failedCard = "Failed";
    final UeXcelerFrame hub;
    NavigationBarPanel navBar;
    /**
     * ReloadingBrowserHolder.reloadUrl replaces this holder, so the methods here read it afresh
     * each time instead of keeping the browser or view.
     */
    BrowserHolder browserHolder;
    /**
     * The one element panel shown over the page, or null when only the page shows;
     * removeCurrentPanel is the only place that sets it back to null.
     */
    ElementView currentPanel;
    /**
     * Tab area reported by the page, already scaled by UiScale; it is null until the first report,
     * and ContainerLayoutPanel places no element panel while it is null.
     */
    Rectangle bounds;
    /**
     * Set when showOfflineState loads the blank page; onAttach clears it and reloads the browser.
     */
    private boolean offlineShown;
    /**
     * Holds the negation of the last navigate, check or reload result and is reset to false by the
     * connecting and offline cards. In Online mode, updateCardForMode shows the Online card while
     * it is false and the Failed card while it is true.
     */
    private boolean online;
    /**
     * True from onAttach until onDetach; it gates panel lifecycle calls, VIEW_CLOSED posts and
     * every ToolManager change in this class.
     */
    boolean attached;
    JPanel contentPanel;
    private JLabel connectingLabel;
    private JLabel offlineLabel;
    private Box failedBox;

    public UserStoryContainerPanel(UeXcelerFrame hub, ProjectService service) {
        this.hub = hub;
        // The bar's constructor reads the project through getHub, so hub must be assigned before
        // this line.
        this.navBar = new NavigationBarPanel(this);
        this.navBar.setVisible(Platform.isNavigationEnabled());
        this.browserHolder = this.createBrowserHolder(service);
        hub.getProject().addListener(new ContainerModelListener(this));
        this.setBackground(Color.WHITE);
        this.contentPanel = new ContainerLayoutPanel(this);
        this.contentPanel.setBackground(this.getBackground());
        // With a null layout, ContainerLayoutPanel.doLayout alone positions the bar, the browser
        // view and the current panel.
        this.contentPanel.setLayout(null);
        this.contentPanel.add(this.navBar);
        // The holder may return no view, so each use of it checks for null.
        BrowserView browserView = this.browserHolder.getBrowserView();
        if (browserView != null) {
            this.contentPanel.add(browserView);
        }
        this.connectingLabel = new JLabel();
        this.connectingLabel.setBackground(this.getBackground());
        // Centred both ways.
        this.connectingLabel.setHorizontalAlignment(JLabel.CENTER);
        this.connectingLabel.setVerticalAlignment(JLabel.CENTER);
        Font font = this.connectingLabel.getFont();
        // The 22-point size passes through UiScale, as it does for the other two labels.
        font = font.deriveFont(UiScale.getInstance().scale(22.0f));
        this.connectingLabel.setFont(font);
        this.offlineLabel = new JLabel();
        this.offlineLabel.setBackground(this.getBackground());
        this.offlineLabel.setHorizontalAlignment(JLabel.CENTER);
        this.offlineLabel.setVerticalAlignment(JLabel.CENTER);
        font = this.offlineLabel.getFont();
        font = font.deriveFont(UiScale.getInstance().scale(22.0f));
        this.offlineLabel.setFont(font);
        this.failedBox = Box.createVerticalBox();
        JLabel failedLabel = new JLabel(Messages.translate("UeXceler is temporary not available. Please click retry button to try again."));
        failedLabel.setBackground(this.failedBox.getBackground());
        failedLabel.setHorizontalAlignment(JLabel.CENTER);
        failedLabel.setVerticalAlignment(JLabel.CENTER);
        font = failedLabel.getFont();
        font = font.deriveFont(UiScale.getInstance().scale(22.0f));
        failedLabel.setFont(font);
        HelpButton retryButton = new HelpButton(SvgIconUtils.resizeDefault(new RefreshIcon()));
        retryButton.setToolTipText(Messages.translate("Retry"));
        retryButton.addActionListener(new RetryActionListener(this, retryButton));
        Box retryBar = Box.createHorizontalBox();
        retryBar.add(Box.createHorizontalGlue());
        retryBar.add(failedLabel);
        retryBar.add(retryButton);
        retryBar.add(Box.createHorizontalGlue());
        this.failedBox.add(Box.createVerticalGlue());
        this.failedBox.add(retryBar);
        this.failedBox.add(Box.createVerticalGlue());
        // The names given to add must match the literals passed to each CardLayout.show call
        // below.
        this.setLayout(new CardLayout());
        this.add("Online", this.contentPanel);
        this.add("Connecting", this.connectingLabel);
        this.add("Offline", this.offlineLabel);
        this.add("Failed", this.failedBox);
        // updateCardForMode picks the first card to show. showOfflineState then loads the blank
        // page and clears any panel. It leaves offlineShown set, so the first onAttach reloads the
        // browser.
        this.updateCardForMode();
        this.showOfflineState();
    }

    /**
     * Called here and by ReloadingBrowserHolder.reloadUrl; each call builds a new holder for the
     * same service.
     */
    BrowserHolder createBrowserHolder(ProjectService service) {
        return new ReloadingBrowserHolder(this, this, service, service);
    }

    UeXcelerFrame getHub() {
        return this.hub;
    }

    /**
     * Drops the element panel, leaving the whole page visible, then repaints the browser view; the
     * other-tab callback and showOfflineState rely on it.
     */
    void onRefresh() {
        this.removeCurrentPanel();
        this.repaintBrowserView();
    }

    /**
     * Returns at once if a scenario panel is already current, even for a different id or name, so
     * a second scenario report changes nothing.
     */
    void showScenario(String prefix, String name, boolean browserView) {
        if (this.currentPanel instanceof ScenarioPanel) {
            return;
        }
        // The old panel is deactivated (when attached) and disposed before the new one is built.
        this.removeCurrentPanel();
        ScenarioPanel scenarioPanel = new ScenarioPanel(this, prefix, name, browserView);
        this.contentPanel.add(scenarioPanel);
        this.currentPanel = scenarioPanel;
        this.refreshBrowserView();
        // Layout runs immediately so the new panel takes the stored tab bounds before it is
        // activated or repainted.
        this.contentPanel.doLayout();
        if (this.attached) {
            // While attached, onHide runs here just as onAttach runs it for the current panel.
            scenarioPanel.onHide();
        }
        this.repaintBrowserView();
    }

    void selectScenarioStep(String prefix) {
        // Does nothing unless a scenario panel is current and the id resolves in the project
        // model.
        if (this.currentPanel instanceof ScenarioPanel) {
            ScenarioPanel scenarioPanel = (ScenarioPanel)this.currentPanel;
            ModelElement2 itz = this.hub.getProject().getProjectModel().findElement(prefix);
            if (itz != null) {
                scenarioPanel.selectElement(itz);
            }
        }
    }

    void showStoryboard(String prefix, String name, boolean browserView) {
        // Same sequence as showScenario, for a storyboard panel; the flag becomes the panel's last
        // constructor argument.
        if (this.currentPanel instanceof ReadOnlyUserStoryPanel) {
            return;
        }
        this.removeCurrentPanel();
        ReadOnlyUserStoryPanel storyboardPanel = new ReadOnlyUserStoryPanel(this, prefix, name, browserView);
        this.contentPanel.add(storyboardPanel);
        this.currentPanel = storyboardPanel;
        this.refreshBrowserView();
        this.contentPanel.doLayout();
        if (this.attached) {
            storyboardPanel.onHide();
        }
        this.repaintBrowserView();
    }

    void selectStoryboard(String initId) {
        // Ids that resolve to anything but a StoryboardItem, or to no element, are ignored.
        if (this.currentPanel instanceof ReadOnlyUserStoryPanel) {
            ReadOnlyUserStoryPanel storyboardPanel = (ReadOnlyUserStoryPanel)this.currentPanel;
            ModelElement2 itz = this.hub.getProject().getProjectModel().findElement(initId);
            if (itz instanceof StoryboardItem) {
                storyboardPanel.selectItem((StoryboardItem)itz);
            }
        }
    }

    void showDesign(String initId, String id, boolean prefix) {
        // Same sequence as showScenario, for a design panel built from both ids and the flag.
        if (this.currentPanel instanceof DesignPanel) {
            return;
        }
        this.removeCurrentPanel();
        DesignPanel designPanel = new DesignPanel(this, initId, id, prefix);
        this.contentPanel.add(designPanel);
        this.currentPanel = designPanel;
        this.refreshBrowserView();
        this.contentPanel.doLayout();
        if (this.attached) {
            designPanel.onHide();
        }
        this.repaintBrowserView();
    }

    void setTabBounds(Rectangle Uistory) {
        // Ignored while the panel is not showing, so bounds keep their last value. Non-null bounds
        // are scaled before being stored. null clears them, after which ContainerLayoutPanel
        // leaves the element panel at its last bounds.
        if (this.isShowing()) {
            this.bounds = Uistory != null ? UiScale.getInstance().scaleBounds(Uistory) : null;
            this.contentPanel.doLayout();
        }
    }

    private void refreshBrowserView() {
        // Removing and re-adding the view moves it to the end of contentPanel's children. Swing
        // paints later children beneath earlier ones, so the element panel added just before draws
        // over the page.
        BrowserView browserView = this.browserHolder.getBrowserView();
        if (browserView != null) {
            this.contentPanel.remove(browserView);
            this.contentPanel.add(browserView);
        }
    }

    private void loadBlankPage() {
        Browser browser = this.browserHolder.getBrowser();
        if (browser != null) {
            browser.loadURL("about:blank");
        }
    }

    final void repaintBrowserView() {
        // No-op without a view; called after every change to the element panel and after a browser
        // reload.
        BrowserView browserView = this.browserHolder.getBrowserView();
        if (browserView != null) {
            browserView.repaint();
            browserView.revalidate();
        }
    }

    private void removeCurrentPanel() {
        // Deactivation and the VIEW_CLOSED post run only while attached, since onDetach has
        // already deactivated a detached panel; dispose, removal and clearing currentPanel run in
        // every case.
        ElementView panel = this.currentPanel;
        if (panel != null) {
            if (this.attached) {
                panel.onDeactivate();
                HistoryManager.getInstance().post(EventType.VIEW_CLOSED, null);
            }
            panel.dispose();
            this.contentPanel.remove(panel);
        }
        this.currentPanel = null;
    }

    private void setOnline(boolean value) {
        // Recomputes the card only when the flag changes and the project mode is Online; in other
        // modes the stored value waits for the next updateCardForMode.
        if (this.online != value) {
            this.online = value;
            OnlineMode Uistory = this.hub.getProject().getOnlineMode();
            if (OnlineMode.Online == Uistory) {
                this.updateCardForMode();
            }
        }
    }

    private boolean isOnlineMode() {
        return this.online;
    }

    final void updateCardForMode() {
        // Example: mode Online with online false shows Online. Mode Online after a navigate
        // returned false, so online is true, shows Failed. Connecting shows Connecting, and any
        // other mode shows Offline.
        OnlineMode Uistory = this.hub.getProject().getOnlineMode();
        if (OnlineMode.Online == Uistory) {
            if (!this.isOnlineMode()) {
                this.showOnlineCard();
            } else {
                this.showFailedCard();
            }
        } else if (OnlineMode.Connecting == Uistory) {
            this.showConnectingCard();
        } else {
            this.showOfflineCard();
        }
    }

    void showOnlineCard() {
        ((CardLayout)this.getLayout()).show(this, "Online");
        if (this.attached) {
            ToolManager.getInstance().setMode(ToolManager.SELECT_MODE);
            ToolManager.getInstance().setActionHandler("createActivity", this);
            ToolManager.getInstance().setActionHandler("createEpic", this);
        }
    }

    void showConnectingCard() {
        // Resetting online first can re-enter updateCardForMode when the flag changes in Online
        // mode, before this card is shown.
        this.setOnline(false);
        this.connectingLabel.setText(this.hub.getOfflineMessage(OnlineMode.Connecting));
        ((CardLayout)this.getLayout()).show(this, "Connecting");
        if (this.attached) {
            ToolManager.getInstance().setMode(ToolManager.IDLE_MODE);
            ToolManager.getInstance().setActionHandler("createActivity", (ActionHandler)null);
            ToolManager.getInstance().setActionHandler("createEpic", (ActionHandler)null);
        }
    }

    void showOfflineCard() {
        // online is reset so a later return to Online mode shows the Online card rather than
        // Failed.
        this.setOnline(false);
        this.offlineLabel.setText(this.hub.getOfflineMessage(OnlineMode.Offline));
        ((CardLayout)this.getLayout()).show(this, "Offline");
        Project project = this.hub.getProject();
        ProjectConfig pci = project.getConfigHolder();
        if (pci == null) {
            // No config holder, so there is no integration status to reset.
        } else {
            int integrateStatus = pci.getState();
            // Config states 6 and 7 are kept; any other state, including one already reset, is set
            // to -1.
            if (6 != integrateStatus && 7 != integrateStatus) {
                project.getConfigHolder().setState(-1);
            }
        }
        // The blank page replaces the loaded page even when showOfflineState below does nothing
        // because offlineShown is already set.
        this.loadBlankPage();
        this.showOfflineState();
        if (this.attached) {
            ToolManager.getInstance().setMode(ToolManager.IDLE_MODE);
            ToolManager.getInstance().setActionHandler("createActivity", (ActionHandler)null);
            ToolManager.getInstance().setActionHandler("createEpic", (ActionHandler)null);
        }
    }

    void showFailedCard() {
        ((CardLayout)this.getLayout()).show(this, "Failed");
        this.showOfflineState();
        if (this.attached) {
            ToolManager.getInstance().setMode(ToolManager.IDLE_MODE);
            ToolManager.getInstance().setActionHandler("createActivity", (ActionHandler)null);
            ToolManager.getInstance().setActionHandler("createEpic", (ActionHandler)null);
        }
    }

    public Object handleAction(String key, Object name) {
        // Unknown keys are ignored and the result is always null; createUserStory is answered here
        // too, though this class registers itself only for createActivity and createEpic.
        if ("createUserStory".equals(key)) {
            this.createUserStory();
        } else if ("createActivity".equals(key)) {
            this.createActivity();
        } else if ("createEpic".equals(key)) {
            this.createEpic();
        }
        return null;
    }

    public void createUserStory() {
        String code = "scrum.createUserStory();";
        this.runScript(code);
    }

    public void createActivity() {
        String code = "scrum.createActivity();";
        this.runScript(code);
    }

    public void createEpic() {
        String code = "scrum.createEpic();";
        this.runScript(code);
    }

    /**
     * Puts a user story of the profile on the board of the page (its name and description);
     * nothing runs without a browser.
     */
    public void addUserStory(ProfileData<?> profileData) {
        // jsString escapes both values, so quotes, backslashes and line breaks in them cannot end
        // the script's string literals early.
        this.runScript("scrum.addUserStory(" + jsString(profileData.getName()) + ", " + jsString(profileData.getDescription()) + ");");
    }

    /** Hands the board's own action of the code to the page; false without a browser to run it. */
    public boolean handleAction(int action) {
        // Checking browser and view here lets the caller learn that the script was not run, which
        // runScript would not report; the int goes into the script as a plain number.
        if (this.browserHolder.getBrowser() == null || this.browserHolder.getBrowserView() == null) {
            return false;
        }
        this.runScript("scrum.handleAction(" + action + ");");
        return true;
    }

    /** Whether the page's board can undo its last change (it says so: scrum.canUndo()). */
    public boolean canUndo() {
        return this.askPage("window.scrum && scrum.canUndo()");
    }

    public boolean canRedo() {
        return this.askPage("window.scrum && scrum.canRedo()");
    }

    private boolean askPage(String script) {
        Browser browser = this.browserHolder.getBrowser();
        // executeJavaScriptAndReturnValue waits for the page's answer. Without a browser, or when
        // the result is not a boolean, the answer is false. If scrum is missing, the && yields a
        // non-boolean value, which also reads as false.
        JSValue result = browser == null ? null : browser.executeJavaScriptAndReturnValue(script);
        return result != null && result.isBoolean() && result.asBoolean().getBooleanValue();
    }

    /** The text as a script's string literal; null for none. */
    static String jsString(String text) {
        if (text == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("'");
        for (char c : text.toCharArray()) {
            if (c == '\\' || c == '\'') {
                sb.append('\\').append(c);
            } else if (c == '\n') {
                sb.append("\\n");
            } else if (c == '\r') {
                sb.append("\\r");
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('\'').toString();
    }

    private void runScript(String code) {
        Browser browser = this.browserHolder.getBrowser();
        BrowserView browserView = this.browserHolder.getBrowserView();
        if (browser != null && browserView != null) {
            // Without focus, it requests focus and defers the script with invokeLater, so the
            // script runs on a later event-queue turn than the focus request; with focus it runs
            // at once. Without a browser or view nothing runs.
            if (!browserView.isFocusOwner()) {
                browserView.requestFocus();
                SwingUtilities.invokeLater(new ScriptRunnable(this, browser, code));
            } else {
                browser.executeJavaScript(code);
            }
        }
    }

    public boolean navigateTo(WorkItemRef<?> ref) {
        boolean res = this.browserHolder.navigate(ref);
        // setOnline gets the negation of the result. true keeps online false and the Online card.
        // false sets online true, which shows the Failed card while the mode is Online.
        this.setOnline(!res);
        return res;
    }

    public boolean navigateTo(int code) {
        boolean res = this.browserHolder.navigate(code);
        // Same negation rule as the WorkItemRef overload.
        this.setOnline(!res);
        return res;
    }

    public boolean checkOnline() {
        boolean res2 = this.browserHolder.checkOnline();
        // The result is negated into online exactly as in navigateTo.
        this.setOnline(!res2);
        return res2;
    }

    public boolean checkOffline() {
        boolean res2 = this.browserHolder.checkOffline();
        // Negated into online the same way as checkOnline.
        this.setOnline(!res2);
        return res2;
    }

    final void showOfflineState() {
        // Runs once per offline spell: later calls do nothing until onAttach clears offlineShown.
        if (!this.offlineShown) {
            this.offlineShown = true;
            this.loadBlankPage();
            this.onRefresh();
        }
    }

    public void onAttach() {
        if (!this.attached) {
            this.attached = true;
            // Here the tool setup depends only on the project mode; the online flag plays no part.
            OnlineMode Uistory = this.hub.getProject().getOnlineMode();
            if (OnlineMode.Online == Uistory) {
                ToolManager.getInstance().setMode(ToolManager.SELECT_MODE);
                ToolManager.getInstance().setActionHandler("createActivity", this);
                ToolManager.getInstance().setActionHandler("createEpic", this);
            } else {
                ToolManager.getInstance().setMode(ToolManager.IDLE_MODE);
                ToolManager.getInstance().setActionHandler("createActivity", (ActionHandler)null);
                ToolManager.getInstance().setActionHandler("createEpic", (ActionHandler)null);
            }
            if (this.offlineShown) {
                this.offlineShown = false;
                // The reload result is negated into online, as for the navigate calls.
                this.setOnline(!this.browserHolder.reload());
            }
            ElementView panel = this.currentPanel;
            if (panel != null) {
                // onHide runs after the tool setup above. A panel that sets its own tool mode
                // there, as the storyboard panel does, replaces SELECT_MODE.
                panel.onHide();
            }
        }
    }

    public void onDetach() {
        if (this.attached) {
            this.attached = false;
            // offlineShown is left untouched here, so a later onAttach still reloads the browser
            // if an offline state was shown meanwhile.
            ToolManager.getInstance().setMode(ToolManager.IDLE_MODE);
            ToolManager.getInstance().setActionHandler("createActivity", (ActionHandler)null);
            ToolManager.getInstance().setActionHandler("createEpic", (ActionHandler)null);
            ElementView panel = this.currentPanel;
            if (panel != null) {
                panel.onDeactivate();
            }
        }
    }
}
