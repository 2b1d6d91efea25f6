/*
 * Three hash sets for map ids, item ids and model elements; each set drops duplicates by equals.
 */
package app.processtree;

import java.util.Collection;
import java.util.HashSet;

import app.workitem.transit.ModelElement2;

class SelectionSets {
    public final Collection<Integer> mapIds = new HashSet<Integer>();
    public final Collection<Integer> itemIds = new HashSet<Integer>();
    public final Collection<ModelElement2> elements = new HashSet<ModelElement2>();
}
