/*
 * Pairs the grouping and principle lists that PrincipleMerger collects, resolves and merges; the
 * fields are final, but the lists are changed in place.
 */
package app.elsatra;

import java.util.ArrayList;

import app.workitem.transit.GroupingElement;
import app.workitem.transit.PrincipleElement;

class PrincipleSet {

    final ArrayList<GroupingElement> groupings;

    final ArrayList<PrincipleElement> principles;

    public PrincipleSet() {
        this.groupings = new ArrayList<GroupingElement>();
        this.principles = new ArrayList<PrincipleElement>();
    }

}
