package app.projects;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.io.File;
import java.util.Arrays;
import java.util.function.Predicate;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.WindowConstants;

import app.i18n.Translator;
import app.preferences.RecentProjects;
import app.project.ProjectBrowserModel;
import app.project.ProjectItem;
import app.service.ProjectService;
import app.workspace.Workspace;

/**
 * The workbench's main window: its menu bar, a desktop that holds the diagram windows, and the
 * status component at the bottom.
 */
public class MainWindow extends JFrame {

    private final JDesktopPane desktop = new JDesktopPane();

    private JComponent statusComponent;

    public MainWindow(String title) {
        super(title);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(desktop, BorderLayout.CENTER);
        setPreferredSize(new Dimension(1024, 700));
        showProjects();
    }

    /** Filters the projects browser by name. */
    final JTextField searchField = new JTextField(20);

    private final ProjectService projectService = new ProjectService(Workspace.getInstance().getDirectory());

    private Predicate<File> projectOpener;

    public ProjectService getProjectService() {
        return projectService;
    }

    /** What opens a project chosen in the projects browser (the project context's open). */
    public void setProjectOpener(Predicate<File> opener) {
        projectOpener = opener;
    }

    boolean openProject(File file) {
        boolean opened = projectOpener != null && projectOpener.test(file);
        if (opened) {
            projectService.setOpenPath(file.getPath());
            RecentProjects.getInstance().add(file.getPath());
        }
        return opened;
    }

    /** The place of the path among the recent projects (the latest highest), or -1. */
    int recentIndexOf(String path) {
        return Arrays.asList(RecentProjects.getInstance().getPaths()).indexOf(path);
    }

    /** The stored copy of the project on the branch: here the project file in the workspace. */
    ProjectItem findStoredProject(ProjectItem project, String branch) {
        return project.getBranch().equals(branch) && projectService.findByPath(project.getPath()) instanceof ProjectItem p ? p : null;
    }

    /** The projects browser of the workspace, in a window on the desktop: search, list view, grid. */
    private void showProjects() {
        JPanel pane = new JPanel(new BorderLayout());
        pane.setBackground(new Color(60, 63, 65));
        ProjectsPanel projects = new ProjectsPanel(this, new ProjectBrowserModel(), new BrowserState());
        JScrollPane scroll = new JScrollPane(projects);
        scroll.getViewport().setBackground(new Color(235, 235, 235));
        pane.add(scroll, BorderLayout.CENTER);
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JToggleButton list = new JToggleButton(Translator.getInstance().translate("List"));
        list.addActionListener(e -> {
            if (list.isSelected()) projects.showListPanel(); else projects.showBrowser();
        });
        bar.add(searchField);
        bar.add(list);
        pane.add(bar, BorderLayout.NORTH);
        searchField.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { projects.filterItems(searchField.getText()); }
            public void removeUpdate(DocumentEvent e) { projects.filterItems(searchField.getText()); }
            public void changedUpdate(DocumentEvent e) { projects.filterItems(searchField.getText()); }
        });
        JInternalFrame frame = new JInternalFrame(Translator.getInstance().translate("Projects"), true, true, true, true);
        frame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        frame.setContentPane(pane);
        frame.setBounds(10, 10, 660, 420);
        addFrame(frame);
    }

    public JDesktopPane getDesktop() {
        return desktop;
    }

    /**
     * Puts a window on the desktop and brings it to the front.
     */
    public void addFrame(JInternalFrame frame) {
        desktop.add(frame);
        frame.setVisible(true);
        try {
            frame.setSelected(true);
        }
        catch (java.beans.PropertyVetoException e) {
            // the frame keeps its place behind the selected one
        }
    }

    public void setStatusComponent(JComponent component) {
        if (statusComponent != null) {
            getContentPane().remove(statusComponent);
        }
        statusComponent = component;
        if (component != null) {
            getContentPane().add(component, BorderLayout.SOUTH);
        }
        getContentPane().revalidate();
        getContentPane().repaint();
    }

    public JComponent getStatusComponent() {
        return statusComponent;
    }
}
