package app.service;

import java.util.Arrays;
import java.util.List;

/**
 * A group of model types that a matrix or chart offers as one entry of its type lists: choosing
 * the group stands for all its member types.
 */
public abstract class TypeService implements Comparable<TypeService> {

    private final String name;
    private final List<String> memberTypes;

    protected TypeService(String name, String... memberTypes) {
        this.name = name;
        this.memberTypes = Arrays.asList(memberTypes);
    }

    /** The entry's name in the type lists. */
    public String getName() {
        return name;
    }

    public String[] getMemberTypes() {
        return memberTypes.toArray(new String[memberTypes.size()]);
    }

    /** Whether the type is one of the group's members. */
    public boolean handlesType(String type) {
        return memberTypes.contains(type);
    }

    /** Whether every member of the other group is one of this group's. */
    public boolean includes(TypeService other) {
        return memberTypes.containsAll(other.memberTypes);
    }

    /** A matcher that follows which of the group's types a list of type entries names. */
    public TypeServiceMatcher createMatcher() {
        return new TypeServiceMatcher(this);
    }

    public int compareTo(TypeService other) {
        return name.compareTo(other.name);
    }
}
