/*
 * StringPredicate backed by a set: a name passes when the set contains it.
 */
package app.crm;

import java.util.Set;

public class SetStringPredicate implements StringPredicate {
    public SetStringPredicate(Set<String> names) {
        this.names = names;
    }

    public boolean test(String name) {
        return this.names.contains(name);
    }
    private final Set<String> names;
}
