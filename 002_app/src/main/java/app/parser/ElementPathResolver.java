package app.parser;

import java.util.Iterator;

import app.model.MessageList;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * Finds the model element a path names: element names separated by the \u0002 character, the
 * first a child of the owner (else a root of the repository), each next one a child of the one
 * before.
 */
public final class ElementPathResolver {

    public static final char SEPARATOR = '\u0002';

    private ElementPathResolver() {
    }

    /**
     * The element at the end of the path, or null where a name is not found; the name not found is
     * added to the messages. The context and the filter are not used by a plain name path.
     */
    public static ModelElement2 resolve(String path, ModelElement2 owner, ModelRepository repository, Object context,
            MessageList messages, Object filter) {
        ModelElement2 found = null;
        String[] names = path.split(String.valueOf(SEPARATOR), -1);
        for (int i = 0; i < names.length; i++) {
            if (names[i].isEmpty() && i == 0) {
                continue;
            }
            ModelElement2 next = null;
            if (found == null) {
                next = owner == null ? null : child(owner.toChildrenArray(), names[i]);
                if (next == null && repository != null) {
                    for (Iterator roots = repository.rootIterator(); next == null && roots.hasNext();) {
                        ModelElement2 root = (ModelElement2) roots.next();
                        next = names[i].equals(root.getName()) ? root : null;
                    }
                }
            } else {
                next = child(found.toChildrenArray(), names[i]);
            }
            if (next == null) {
                messages.add("Not found: " + names[i]);
                return null;
            }
            found = next;
        }
        return found;
    }

    private static ModelElement2 child(ModelElement2[] children, String name) {
        for (ModelElement2 child : children) {
            if (name.equals(child.getName())) {
                return child;
            }
        }
        return null;
    }
}
