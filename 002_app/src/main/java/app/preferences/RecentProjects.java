/*
 * Keeps up to ten paths in the preference keys p0 to p9 of the user node "recent"; add rewrites
 * every key after moving the path to the end and dropping the oldest.
 */
package app.preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

/** The project files opened last, oldest first, kept in the user's preferences. */
public class RecentProjects {
    private static final RecentProjects INSTANCE = new RecentProjects();
    private static final int MAX = 10;
    private final Preferences prefs = Preferences.userNodeForPackage(RecentProjects.class).node("recent");

    public static RecentProjects getInstance() {
        return INSTANCE;
    }

    public String[] getPaths() {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < MAX; i++) {
            String p = prefs.get("p" + i, null);
            if (p != null)
                paths.add(p);
        }
        return paths.toArray(new String[0]);
    }

    public void add(String path) {
        List<String> paths = new ArrayList<>(List.of(getPaths()));
        // Removing the path first moves a reopened path to the end rather than listing it twice;
        // for example, [a, b, c] plus a gives [b, c, a].
        paths.remove(path);
        paths.add(path);
        while (paths.size() > MAX)
            paths.remove(0);
        for (int i = 0; i < MAX; i++)
            if (i < paths.size())
                prefs.put("p" + i, paths.get(i));
            else
                prefs.remove("p" + i);
    }
}
