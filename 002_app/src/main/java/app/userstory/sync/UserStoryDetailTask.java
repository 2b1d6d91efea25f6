/*
 * Fetches the details of all user stories for the id from getTrunkTwId and reports progress
 * through an ActionRunner built around an optional UserStoryTaskContext. In Scrum mode the stories
 * are kept in memory for getUserStories. Otherwise prepare resolves every Step, and execute syncs
 * the stories into local storage under a database lock and transaction. In both modes a 200 reply
 * leads to notifyStart and another status to notifyResponse. A RuntimeException leads to
 * notifyFailure and is then rethrown.
 */
package app.userstory.sync;

import com.vp.vpserver.shared.uexceler.UxUserStoryDTO;

import java.util.List;

import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.Response;

import app.actions.ActionRunner;
import app.actions.ActionSession;
import app.actions.ChangeScope;
import app.actions.ScopedSession;
import app.model.ElementLoader;
import app.project.ProjectEvent;
import app.storage.Database;
import app.storage.Step;
import app.storage.StepResolver;

public final class UserStoryDetailTask extends DiagramTaskBase {

    //-----------------------------------------------------------------------------------------------
    private final ActionRunner handler;

    //-----------------------------------------------------------------------------------------------
    private UxUserStoryDTO[] userStories;

    //-----------------------------------------------------------------------------------------------
    private Step[] steps;

    //-----------------------------------------------------------------------------------------------
    public UserStoryDetailTask() {
        // A null context is passed on to ActionRunner.
        this(null);
    }

    public UserStoryDetailTask(UserStoryTaskContext context) {
        this.handler = new ActionRunner(this, context);
    }

    @Override
    public String getCode() {
        return LIST_USER_STORY_DETAIL_CODE;
    }

    /**
     * Filled only in Scrum mode after a 200 reply; null otherwise.
     */
    public UxUserStoryDTO[] getUserStories() {
        return userStories;
    }

    /**
     * Filled only outside Scrum mode, by prepare.
     */
    public Step[] getSteps() {
        return steps;
    }

    //-----------------------------------------------------------------------------------------------
    @Override
    public boolean supportsEvent(ProjectEvent event) {
        if (ProjectEvent.Scrum == event)
            return true;
        return super.supportsEvent(event);
    }

    @Override
    protected boolean isEnabled(ActionSession session) {
        return true;
    }

    //-- prepare
    @Override
    protected boolean prepare(ActionSession session) {
        ProjectEvent event = session.getMode();
        // In Scrum mode prepare returns before the handler is told anything.
        if (ProjectEvent.Scrum == event)
            return true;
        try {
            StepResolver resolver = session.getConfig().getStepResolver();
            this.steps = resolver.resolveSteps();
            return true;
        } finally {
            // This sits in a finally block, so the handler is called even when resolving the steps
            // throws, and the exception still propagates.
            this.handler.handleResult(session);
        }
    }

    //-- execute
    @Override
    protected void execute(ScopedSession session) {
        // download details of user stories from server
        ProjectEvent event = session.getMode();
        if (ProjectEvent.Scrum == event) {
            // The builder is made outside the try, so an exception while building it reaches the
            // caller without notifyFailure being called.
            Invocation.Builder builder = session.withSessionHeader(session.target(
                "/projects/{0}/userstories/detail",
                session.getTrunkTwId()).request());
            try {
                Response response = builder.get();
                int status = response.getStatus();
                if (status == Response.Status.OK.getStatusCode()) {
                    List<UxUserStoryDTO> samples =
                        response.readEntity(new UserStoryListType(this));
                    this.userStories = samples.toArray(
                        new UxUserStoryDTO[samples.size()]);
                    // notifyStart is called only after userStories has been set.
                    this.handler.notifyStart();
                }
                else {
                    // The response is handed to the handler still open.
                    this.handler.notifyResponse(status, response);
                }
            }
            catch (RuntimeException failure) {
                this.handler.notifyFailure(failure);
                // Rethrowing after the notification lets the caller still see the failure.
                throw failure;
            }
        }
        else {
            Invocation.Builder builder = session.withSessionHeader(session.target(
                "/projects/{0}/userstories/detail",
                session.getTrunkTwId()).request());
            try {
                Response response = builder.get();
                int status = response.getStatus();
                if (status == Response.Status.OK.getStatusCode()) {
                    List<UxUserStoryDTO> samples =
                        response.readEntity(new UserStoryListAttachedType(this));
                    synchronized (Database.lock) {
                        try {
                            session.beginTransaction();
                            ChangeScope changes = new ChangeScope();
                            try {
                                // The stories are written into storage here rather than kept, so
                                // userStories stays null in this mode.
                                ElementLoader.sync(
                                    samples, (short) 2,
                                    null, this, session, changes);
                            }
                            finally {
                                changes.finish(this, session);
                            }
                            // Reached only when the sync and changes.finish both completed without
                            // throwing, and before endTransaction runs.
                            this.handler.notifyStart();
                        }
                        finally {
                            session.endTransaction();
                        }
                    }
                }
                else {
                    this.handler.notifyResponse(status, response);
                }
            }
            catch (RuntimeException failure) {
                this.handler.notifyFailure(failure);
                throw failure;
            }
        }
    }

    //-----------------------------------------------------------------------------------------------

}
