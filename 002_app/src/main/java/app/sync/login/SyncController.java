package app.sync.login;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import app.actions.ActionItemUpdate;
import app.actions.CancelledException;
import app.actions.ClientSession;
import app.actions.LinkTypeUpdate;
import app.actions.ViewDiagram;
import app.export.ExportConfig;
import app.export.ExportTask;
import app.project.Project;
import app.project.ProjectEvent;
import app.service.ProjectService;
import app.util.Logger2;

/**
 * Brings into the open project the changes of action items and link types that clients sent to the
 * team server (SyncManager.publishChanges): the request runs in a new session of the project's
 * team-work id (ExportTask, told through ProgressListener); on the event thread (DeferredUpdate)
 * the project's elements of those ids take the names sent, and the changes naming elements the
 * project does not hold are logged.
 */
public class SyncController {

    private final ProjectService service;
    private final Project project;
    volatile boolean finished;
    final List<String> pendingItems = new ArrayList<>();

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
            }
        }
    }

    void applyLinkUpdates(ExportTask task, Project project, ProjectUpdater updater) {
        for (LinkTypeUpdate link : task.getLinkTypes()) {
            if (!updater.rename(link.getId(), link.getName())) {
                pendingItems.add(link.getId());
            }
        }
    }

    void flushPending() {
        Logger2.warn("Changes of the team server for elements the project does not hold: " + pendingItems);
        pendingItems.clear();
    }
}
