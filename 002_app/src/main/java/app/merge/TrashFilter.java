package app.merge;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The diagram comments and layers the merged project threw away (by id), which a merge of its
 * diagrams does not bring back, with the mapping the merge records its diagrams in.
 */
class TrashFilter {
    private final Set<String> trashed = new HashSet<>();
    private final ElementMapping mapping;

    TrashFilter(String[] trashedComments, String[] trashedLayers, ElementMapping mapping) {
        this.mapping = mapping;
        if (trashedComments != null) {
            trashed.addAll(Arrays.asList(trashedComments));
        }
        if (trashedLayers != null) {
            trashed.addAll(Arrays.asList(trashedLayers));
        }
    }

    ElementMapping getMapping() {
        return mapping;
    }

    /** Whether the comment or layer of the id was thrown away in the merged project. */
    boolean isTrashed(String id) {
        return trashed.contains(id);
    }
}
