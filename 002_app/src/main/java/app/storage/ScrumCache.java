/*
 * Collects the user-story states and tags the team server sent. Each method is synchronized on the
 * instance, so adds and clears from different threads do not interleave.
 */
package app.storage;

import java.util.ArrayList;
import java.util.List;

import com.vp.vpserver.shared.scrum.ScTagDTO;
import com.vp.vpserver.shared.scrum.ScUserStoryStatusDTO;

/** The user-story states and tags the team server last sent for the project. */
public final class ScrumCache {
    private final List<ScUserStoryStatusDTO> statuses = new ArrayList<ScUserStoryStatusDTO>();
    private final List<ScTagDTO> tags = new ArrayList<ScTagDTO>();

    /**
     * Empties both lists in one locked step, so no add from another thread can land between the
     * two clears.
     */
    public synchronized void clear() {
        statuses.clear();
        tags.clear();
    }

    public synchronized void add(ScUserStoryStatusDTO status) {
        statuses.add(status);
    }

    public synchronized void add(ScTagDTO tag) {
        tags.add(tag);
    }
}
