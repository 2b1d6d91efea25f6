/*
 * Holds stereotype names with an all-or-any mode and tests them against a profile property or a
 * plain name set through StringPredicate adapters. It also converts to and from a single text
 * criterion. join and parse round-trip two or more names, mode included, when no name contains
 * separator text. The names array is fixed, while the mode can be changed through setMatchAll.
 */
package app.crm;

import java.util.Set;

import app.workitem.transit.ModelProperty2;

// Stereotype data for type specification, including logic to combine with AND or OR.

public class StereotypeSpec {
    public StereotypeSpec(String[] names, boolean matchAll) {
        this.names = names;
        this.matchAll = matchAll;
    }

    public String[] getNames() {
        return this.names;
    }

    public void setMatchAll(boolean matchAll) {
        this.matchAll = matchAll;
    }

    public boolean isMatchAll() {
        return this.matchAll;
    }

    public boolean matchesProfile(ModelProperty2 profile) {
        return matchWith(new ProfileStringPredicate(profile));
    }

    public boolean matchesSet(Set<String> profile) {
        return matchWith(new SetStringPredicate(profile));
    }

    // Match all values when matchAll is set, otherwise at least one value.
    private boolean matchWith(StringPredicate profile) {
        if (matchAll) {
            for (String name : names) {
                if (! profile.test(name))
                    return false;
            }
            return true;
        }
        else {
            for (String name : names) {
                if (profile.test(name))
                    return true;
            }
            return false;
        }
    }

    public String join() {
        String[] names = this.names;
        boolean matchAll = this.matchAll;
        if (names == null || names.length == 0) {
           return null;
        }
        else if (names.length == 0) {
           return names[0];
        }
        // Two or more names are joined with the AND separator in all mode and the OR separator
        // otherwise; a single name comes back unchanged.
        String separator;
        if (matchAll) {
           separator = "ANDdeLImItER";
        }
        else {
           separator = "ORdeLImItER";
        }
        // Several names.
        StringBuffer criterion = new StringBuffer();
        for (int i = 0; i < names.length; i++) {
           String name = names[i];
           if (i > 0)
              criterion.append(separator);
           criterion.append(name);
        }
        return criterion.toString();
    }

    // Construct name spec from text criterion.
    static public StereotypeSpec parse(String text) {
        if (text == null || text.length() == 0)
           return null;
        String andSeparator = "ANDdeLImItER", orSeparator = "ORdeLImItER";
        // AND is checked first, so text holding both separators is split on AND only. Text with
        // neither becomes a one-name any-mode spec, so a one-name all-mode spec parses back in any
        // mode.
        if (text.contains(andSeparator)) {
           String[] names = text.split(andSeparator);
           return new StereotypeSpec(names, true);
        }
        else if (text.contains(orSeparator)) {
           String[] names = text.split(orSeparator);
           return new StereotypeSpec(names, false);
        }
        else {
           return new StereotypeSpec(new String[] {text}, false);
        }
    }

    private boolean matchAll;

    final String[] names;
}
