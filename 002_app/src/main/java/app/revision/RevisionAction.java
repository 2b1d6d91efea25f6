package app.revision;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.actions.ActionManager;
import app.actions.ActionTask;
import app.actions.ViewDiagram;
import app.archive.ArchiveSupport;
import app.box.Dialogs;
import app.diagram.ArtifactFolder;
import app.diagram.Diagram;
import app.events.EventBus;
import app.events.LogEvent;
import app.i18n.Messages;
import app.processmap.task.CompleteProcessStepTask;
import app.project.Project;
import app.storage.Record;
import app.ui.VcsClient;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ModelElement2;

/**
 * What a user asks the team server to do to a step of a process of a project it keeps: complete it,
 * skip it or re-open it, or run a lane of it again (its steps re-opened). The server carries it out; the local step changes when the project is
 * next updated from the server, a work item's step (no process map) at once.
 */
public enum RevisionAction {
    COMPLETE(true), SKIP(true), REOPEN(false), REPEAT_LANE(false);

    private final boolean completes;

    RevisionAction(boolean completes) {
        this.completes = completes;
    }

    /**
     * Sends the request for the step with the id to the team server that keeps the project: the
     * step's completion after the action (completed or skipped counts as complete, re-opened as
     * not) goes to the process map of its process, the server's folder of the process's artifacts,
     * and the message pane names the request by its description. A detail step whose process the
     * server keeps no process map of (a work item of Project > Work Items: only a process of kind 5
     * has one, ChangeTracker.isTracked) takes the action's state and is committed
     * through the server's version control with the description, as a completed form is
     * (app.anim.CompleteFormListener). Anything else without a process map is refused over the
     * parent and nothing is sent; so is any request while the workbench is not connected to the
     * server (the requests would be dropped), for a detail step while the project is not online
     * with it (a sign-in kept from an earlier project is no connection of this one) or has no file
     * that the commit keeps; the step then stays as it was.
     */
    public void request(Project project, Component parent, String stepId, String description) {
        ModelElement2 element = project == null ? null : project.getProjectModel().findElement(stepId);
        ArtifactFolder folder = element == null ? null : ArtifactFolder.forElement(ArchiveSupport.getProcess(element));
        boolean mapped = folder != null && folder.getFolderId() != 0;
        if (!mapped && !(element instanceof ChildItem)) {
            Dialogs.showMessage(parent, Messages.getMessage("The team server keeps no process map of this step."),
                    description, JOptionPane.ERROR_MESSAGE);
            return;
        }
        VcsClient client = RevisionServiceLocator.getInstance().getVcsClient();
        if (mapped ? !ActionManager.getInstance().isConnected(ViewDiagram.JIT)
                : client == null || !project.isOnline2() || !client.isHistorySupported(project)) {
            Dialogs.showMessage(parent, Messages.getMessage("The team server is not connected."), description, JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (mapped) {
            Record.submit(project, new ActionTask[] { new CompleteProcessStepTask(folder.getFolderId(), stepId, completes) });
        } else {
            ((ChildItem) element).setSkip(this == SKIP);
            ((ChildItem) element).setCompleted(this == COMPLETE);
            client.commit(parent, project, new Diagram[0], description, new ModelElement2[] { element });
        }
        EventBus.getInstance().publish(LogEvent.create(LogEvent.INFO,
                description + ": " + Messages.getMessage("sent to the team server")));
    }
}
