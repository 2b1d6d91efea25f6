package app.merge;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import app.files.ProjectFile;
import app.files.ProjectFiles;

/**
 * What one merge has seen: the ids visited, the elements of both sides by id, and the children
 * detached from their parents on the way; and the project files compared, those only the merged
 * project holds being kept to be written into the result at the end.
 */
class MergeState {
    final Hashtable visitedIds = new Hashtable();
    final Hashtable sourceElements;
    final Hashtable targetElements;
    final Hashtable detachedParents = new Hashtable();
    private final Map<String, Boolean> compared = new LinkedHashMap<>();
    private final Map<String, byte[]> kept = new LinkedHashMap<>();

    MergeState() {
        this(new Hashtable(), new Hashtable());
    }

    /** The state of a merge reading the elements of both sides from the tables given. */
    MergeState(Hashtable sourceElements, Hashtable targetElements) {
        this.sourceElements = sourceElements;
        this.targetElements = targetElements;
    }

    /** Whether the file at the path holds the same bytes on both sides; each path is compared once. */
    boolean filesMatch(ProjectFiles sources, ProjectFiles targets, String path) {
        Boolean match = compared.get(path);
        if (match == null) {
            ProjectFile source = sources.find(path);
            ProjectFile target = targets.find(path);
            match = source == null ? target == null
                    : target != null && Arrays.equals(source.getData(), target.getData());
            if (source != null && target == null) {
                kept.put(path, source.getData().clone());
            }
            compared.put(path, match);
        }
        return match;
    }

    /** Writes the files only the merged project held into the project files, where still missing. */
    void saveTo(ProjectFiles targets) {
        for (Map.Entry<String, byte[]> entry : kept.entrySet()) {
            if (targets.find(entry.getKey()) == null) {
                targets.create(entry.getKey()).setData(entry.getValue());
            }
        }
        kept.clear();
    }
}
