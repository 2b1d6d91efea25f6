package app.service;

import java.util.HashSet;
import java.util.Set;

/**
 * Follows the type entries of one list against a type group: an entry naming the group or one of
 * its members matches. The group is active once its own entry was named; members named without it
 * stay plain types (they are accepted as members).
 */
public class TypeServiceMatcher {

    private final TypeService service;
    private final Set<String> named = new HashSet<String>();

    TypeServiceMatcher(TypeService service) {
        this.service = service;
    }

    public TypeService getService() {
        return service;
    }

    /** Whether the type entry names the group or one of its members; it is remembered. */
    public boolean matches(String typeName) {
        if (service.getName().equals(typeName) || service.handlesType(typeName)) {
            named.add(typeName);
            return true;
        }
        return false;
    }

    /** Whether the group itself was named. */
    public boolean isActive() {
        return named.contains(service.getName());
    }

    /** Whether the member was named on its own. */
    public boolean acceptsMember(String memberType) {
        return named.contains(memberType);
    }
}
