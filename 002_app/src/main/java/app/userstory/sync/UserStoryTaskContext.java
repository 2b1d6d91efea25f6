/*
 * Callback type that UserStoryDetailTask hands to its ActionRunner.
 */
package app.userstory.sync;

import app.actions.ActionCallback;

public interface UserStoryTaskContext extends ActionCallback<UserStoryDetailTask> {}
