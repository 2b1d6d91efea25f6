package app.diagram;

import java.util.ArrayList;
import java.util.List;

/**
 * The places a project's user went to, in order, the last one current; a place tracked again moves
 * to the end.
 */
public final class NavigationTracker {

    private final List<NavigationTarget> visited = new ArrayList<NavigationTarget>();

    public void track(NavigationTarget target) {
        visited.remove(target);
        visited.add(target);
    }

    public NavigationTarget getCurrent() {
        return visited.isEmpty() ? null : visited.get(visited.size() - 1);
    }
}
