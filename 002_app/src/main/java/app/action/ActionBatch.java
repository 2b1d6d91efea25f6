package app.action;

import java.util.ArrayList;
import java.util.List;

import app.actions.ActionSession;

/** Steps collected while old user-story data is upgraded; they run together when the batch finishes. */
public class ActionBatch {
    private final List<Runnable> steps = new ArrayList<>();
    private boolean finished;

    public void add(Runnable step) {
        steps.add(step);
    }

    /** Runs the collected steps once; the session they were collected for is handed on by the caller. */
    public void finish(Object result, ActionSession session) {
        if (finished) {
            return;
        }
        finished = true;
        for (Runnable step : steps) {
            step.run();
        }
        steps.clear();
    }

    public boolean isFinished() {
        return finished;
    }
}
