package app.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed property filter: its groups are alternatives, so an element is kept when all pairs of
 * at least one group match. No groups means no filter.
 */
public class PropertyMap {

    public final List<PropertyGroup> groups = new ArrayList<PropertyGroup>();
}
