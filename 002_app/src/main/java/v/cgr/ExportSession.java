package v.cgr;

import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import diagram.export.ProcessNode;

/**
 * One export run. It keeps, per written element (its process node), the ids of the elements its
 * attributes refer to, in the order they were written, so the run can write those elements too.
 */
public class ExportSession {

    private final Map<ProcessNode, Set<String>> references = new IdentityHashMap<>();

    public void addReference(ProcessNode owner, String id) {
        references.computeIfAbsent(owner, o -> new LinkedHashSet<>()).add(id);
    }

    /** The ids the element's attributes refer to; empty when none. */
    public Set<String> getReferences(ProcessNode owner) {
        Set<String> ids = references.get(owner);
        return ids == null ? Set.of() : ids;
    }
}
