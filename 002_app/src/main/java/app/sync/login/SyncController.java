package app.sync.login;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import app.actions.ActionItemUpdate;
import app.actions.CancelledException;
import app.actions.ClientSession;
import app.actions.LinkTypeUpdate;
import app.actions.ViewDiagram;
import app.diagram.element.ModelShape;
import app.export.ExportConfig;
import app.export.ExportTask;
import app.project.Project;
import app.project.ProjectEvent;
import app.service.ProjectService;
import app.storage.StorageEntry;
import app.util.Logger2;
import app.view.PresentationItem;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.SimpleRelationshipModel;

/**
 * Brings into the open project the changes of action items and link types that clients sent to the
 * team server (SyncManager.publishChanges): the request runs in a new session of the project's
 * team-work id (ExportTask, told through ProgressListener); on the event thread (DeferredUpdate)
 * the project's elements of those ids take the names sent, and the changes naming elements the
 * project does not hold are logged; those of action items that name their type, and of links that
 * name their type and ends, are offered to be added to the project ("Add to Project", ActionBridge),
 * each made by an ExportHandler under the id and with the name sent (a link joined to its ends,
 * where the project holds both).
 */
public class SyncController {

    private final ProjectService service;
    private final Project project;
    volatile boolean finished;
    final List<String> pendingItems = new ArrayList<>();
    final List<SourceEntry> pendingEntries = new ArrayList<>();
    /** The ends (from, to) of the links offered, by their ids. */
    final java.util.Map<String, String[]> linkEnds = new java.util.HashMap<>();

    public SyncController(ProjectService service, Project project) {
        this.service = service;
        this.project = project;
    }

    Project getCurrentProject() {
        return project;
    }

    /**
     * Asks the server for the changes (off the event thread); false where it gave no session. The
     * project changes once the event thread runs the update handed to it.
     */
    public boolean update() throws CancelledException {
        finished = false;
        ConnectionInfo info = SyncManager.buildConnectionInfo(service);
        String id = ClientSession.requestSessionId(ViewDiagram.UeXceler, new ScrumTargets(info.targets), ProjectEvent.Scrum,
                project.getConfigHolder().getId(), info.token);
        if (id == null) {
            finished = true;
            return false;
        }
        new ExportTask(new ExportConfig(info.targets, id, null, null), ProjectEvent.Scrum).run(new ProgressListener(this));
        return true;
    }

    void onTaskDone(ExportTask task) {
        SwingUtilities.invokeLater(new DeferredUpdate(this, task));
        finished = true;
    }

    void applyItemUpdates(ExportTask task, Project project, ProjectUpdater updater) {
        for (ActionItemUpdate item : task.getActionItems()) {
            if (!updater.rename(item.getId(), item.getName())) {
                pendingItems.add(item.getId());
                if (item.getType() != null) {
                    pendingEntries.add(new SourceEntry(null, item.getName(), "", new StorageEntry(item.getId(), item.getType()), item.getName()));
                }
            }
        }
    }

    void applyLinkUpdates(ExportTask task, Project project, ProjectUpdater updater) {
        for (LinkTypeUpdate link : task.getLinkTypes()) {
            if (!updater.rename(link.getId(), link.getName())) {
                pendingItems.add(link.getId());
                if (link.getType() != null && link.getFrom() != null && link.getTo() != null) {
                    pendingEntries.add(new SourceEntry(null, link.getName(), "", new StorageEntry(link.getId(), link.getType()), link.getName()));
                    linkEnds.put(link.getId(), new String[] { link.getFrom(), link.getTo() });
                }
            }
        }
    }

    void flushPending() {
        Logger2.warn("Changes of the team server for elements the project does not hold: " + pendingItems);
        pendingItems.clear();
        if (!pendingEntries.isEmpty()) {
            SourceEntry[] entries = pendingEntries.toArray(new SourceEntry[0]);
            pendingEntries.clear();
            JButton add = new JButton("Add to Project");
            add.addActionListener(new ActionBridge(this, entries));
            JOptionPane pane = new JOptionPane(entries.length + " element(s) that the team server's changes name are not in the project.",
                    JOptionPane.QUESTION_MESSAGE, JOptionPane.DEFAULT_OPTION, null, new Object[] { add, "Ignore" });
            add.addActionListener(e -> pane.setValue(add));
            JDialog dialog = pane.createDialog("Update");
            dialog.setVisible(true);
            dialog.dispose();
        }
    }

    /** Brings the entry's element into the project; a relationship only where the project holds both its ends, joined to them. */
    void processEntry(SourceEntry entry) {
        String[] ends = linkEnds.get(entry.getEntry().getId());
        ModelElement2 from = ends == null ? null : project.getProjectModel().findElement(ends[0]);
        ModelElement2 to = ends == null ? null : project.getProjectModel().findElement(ends[1]);
        if (ends != null && (from == null || to == null)) {
            return;
        }
        new ExportHandler(entry, project, this).importElement(null, null);
        ModelElement2 made = ends == null ? null : project.getProjectModel().findElement(entry.getEntry().getId());
        if (made instanceof SimpleRelationshipModel) {
            made.setModelPropertyAsMetaModelElement(SimpleRelationshipModel.FROM, from);
            made.setModelPropertyAsMetaModelElement(SimpleRelationshipModel.TO, to);
        }
    }

    /** A shape made for an element brought in. */
    void addShape(PresentationItem presentation, ModelShape shape) {
        Logger2.info("Added " + shape.getModel().getName() + " to the diagram " + presentation.getDiagram().getName());
    }
}
