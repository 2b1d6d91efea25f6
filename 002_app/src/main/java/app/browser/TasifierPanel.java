package app.browser;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import app.box.Dialogs;
import app.diagram.loader.DiagramApi;
import app.preferences.DiagramPreferences;
import app.project.Project;
import app.project.ProjectService;
import app.projects.MainWindow;
import app.revision.RevisionServiceLocator;
import app.revision.TeamSession;

/**
 * The task board of the open project: the tasks assigned to the user, by schedule, beside the
 * team server's task page ("Tasifier") in a browser view, joined to the workbench by {@link TasifierController}, whose callbacks the page calls to
 * attach diagrams and files to tasks and to open the diagrams, use cases and user stories a task
 * names.
 */
public class TasifierPanel extends JPanel {

    private final Project project;
    private final ProjectService service;
    private final TaskNavigator navigator;
    private final int repositoryId;
    private final Browser browser;

    public TasifierPanel(Project project, int openedUserStory) {
        super(new BorderLayout());
        this.project = project;
        this.service = new ProjectService(project);
        this.navigator = new TaskNavigator(project);
        this.repositoryId = DiagramApi.initProject(project);
        this.browser = new BrowserFactory().createBrowser("tasifier");
        BrowserView view = new BrowserView(browser);
        add(view, BorderLayout.CENTER);
        TasifierController.getInstance().initialize(browser, view, project, service, this, openedUserStory);
        TeamSession session = RevisionServiceLocator.getInstance().getSession();
        String page = session.getServerUrl() + "/tasifier/?session=" + session.getSessionToken() + "#/projects/" + repositoryId;
        browser.loadURL(page);
        TaskManager tasks = new TaskManager(new TaskService(), new TaskList(service, new TaskService()), browser, page);
        add(new TaskListPanel(tasks), BorderLayout.WEST);
        tasks.getTaskList().getScheduleSelector().select((short) 0);
    }

    /**
     * Signs in to the team server the setting workbench.teamServer names (if not signed in yet),
     * then shows the project's task board in a window of the desktop; without a sign-in it says so.
     */
    public static void showTasks(final MainWindow mainFrame, final Project project) {
        new Thread(() -> {
            TeamSession session = RevisionServiceLocator.getInstance().getSession();
            boolean signedIn = session.getSessionToken() != null || session.signIn(DiagramPreferences.teamServer);
            SwingUtilities.invokeLater(() -> {
                if (!signedIn) {
                    Dialogs.showError(mainFrame, "Not signed in to the team server.");
                    return;
                }
                JInternalFrame frame = new JInternalFrame("Tasks", true, true, true, true);
                final TasifierPanel panel = new TasifierPanel(project, 0);
                frame.setContentPane(panel);
                frame.addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
                    @Override
                    public void internalFrameClosed(javax.swing.event.InternalFrameEvent e) {
                        BrowserFactory.disposeBrowser(panel.browser);
                    }
                });
                frame.setBounds(80, 80, 720, 480);
                mainFrame.addFrame(frame);
            });
        }, "Tasks").start();
    }

    public Project getProject() {
        return project;
    }

    public TaskNavigator getNavigator() {
        return navigator;
    }

    public ProjectService getTeamworkProject() {
        return service;
    }

    /** The project's number on the team server (0 when the server does not know it). */
    public int getRepositoryId() {
        return repositoryId;
    }
}
