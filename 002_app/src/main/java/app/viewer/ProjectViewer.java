package app.viewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import app.box.Dialogs;
import app.i18n.Translator;
import app.project.Project;
import app.service.ProjectService;
import app.workspace.ProjectEntry;

/**
 * The project files of the workspace (the project service's), the one of the project shown marked
 * as open. Open (or a double click) opens the chosen one after asking over the owner component; the
 * subclass names that component, the window the viewer's questions belong to.
 */
public abstract class ProjectViewer extends JPanel {

    private final Project project;

    private final ProjectService service;

    private final ViewerData data;

    private final DefaultListModel<ProjectEntry> entries = new DefaultListModel<>();

    private final JList<ProjectEntry> list = new JList<>(entries);

    protected ProjectViewer(Project project, ProjectService service, ViewerData data) {
        super(new BorderLayout());
        this.project = project;
        this.service = service;
        this.data = data;
        setBorder(BorderFactory.createTitledBorder(data.getTitle()));
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new javax.swing.DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected, boolean focus) {
                ProjectEntry entry = (ProjectEntry) value;
                String text = entry.getName() + (isShown(entry) ? " (" + Translator.getInstance().translate("open") + ")" : "");
                return super.getListCellRendererComponent(l, text, index, selected, focus);
            }
        });
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    openSelected();
                }
            }
        });
        JButton open = new JButton(Translator.getInstance().translate("Open"));
        open.addActionListener(e -> openSelected());
        JPanel buttons = new JPanel();
        buttons.add(open);
        add(new JScrollPane(list), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        reload();
    }

    /** The window the viewer's questions and messages are shown over. */
    protected abstract Component getOwnerComponent();

    /** Lists the workspace's project files again. */
    public void reload() {
        entries.clear();
        for (ProjectEntry entry : service.getProjects()) {
            entries.addElement(entry);
        }
    }

    private boolean isShown(ProjectEntry entry) {
        File file = project == null ? null : project.getProjectFile();
        return file != null && file.getAbsoluteFile().equals(new File(entry.getPath()).getAbsoluteFile());
    }

    /** Opens the chosen project, unless it is the one shown or the user says no; true when it opened. */
    boolean openSelected() {
        ProjectEntry entry = list.getSelectedValue();
        Component owner = getOwnerComponent();
        Translator dictionary = Translator.getInstance();
        if (entry == null) {
            return false;
        }
        if (isShown(entry)) {
            Dialogs.showInfo(owner, dictionary.translate("The project is open already") + ": " + entry.getName());
            return false;
        }
        if (Dialogs.confirm(owner, dictionary.translate("Open the project") + " " + entry.getName() + "?",
                dictionary.translate("Open"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return false;
        }
        return data.open(new File(entry.getPath()));
    }
}
