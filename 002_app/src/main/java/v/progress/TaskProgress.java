package v.progress;

/**
 * Told by a process import (app.deliverable.ProcessLauncher) when its work begins and when it
 * ends, whatever its outcome.
 */
public interface TaskProgress {
    void begin();

    void end();
}
