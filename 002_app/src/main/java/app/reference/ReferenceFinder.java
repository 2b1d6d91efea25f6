package app.reference;

import java.util.ArrayList;
import java.util.List;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ReferencedByList;

/** Finds the properties of a repository's elements that refer to an element. */
public final class ReferenceFinder {

    private ReferenceFinder() {
    }

    /** The single-element properties referring to the element, and with collections, the collections holding it. */
    public static List<ReferenceEntry> find(ModelRepository repository, ModelElement2 element, boolean collections) {
        List<ReferenceEntry> entries = new ArrayList<>();
        ReferencedByList[] referrers = element.toReferencedByArray();
        for (int i = 0; referrers != null && i < referrers.length; i++) {
            ReferencedByList referrer = referrers[i];
            if ((collections || !referrer.isCollection())
                    && (repository == null || referrer.getOwner().getModelRepository() == repository)) {
                entries.add(new ReferenceEntry(referrer.getOwner(), referrer.getPropertyName()));
            }
        }
        return entries;
    }
}
