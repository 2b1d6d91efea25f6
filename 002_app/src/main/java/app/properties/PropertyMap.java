package app.properties;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed property text: its groups are alternatives, so an element is kept when all pairs of at
 * least one group match. No groups means no filter. Read as settings, each group is an entry of
 * the name=value pairs it sets.
 */
public class PropertyMap {

    public final List<PropertyGroup> groups = new ArrayList<PropertyGroup>();

    /** The groups, as entries of name=value pairs. */
    public final List<? extends PropertyEntry> entries = groups;
}
