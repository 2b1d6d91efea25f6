/*
 * Orders artifact documents by their position in the deliverable collection of the first
 * document's owner.
 */
package app.archive;

import java.util.Comparator;

import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.DeliverableCollection;

final class MetaElementComparator implements Comparator
{
    public int compareByIndex(ArtifactDocument first, ArtifactDocument second)
    {
        DeliverableCollection collection =
            first.getOwner().getDeliverableCollection(false);

        int firstIndex =
            collection.indexOf(first);
        int secondIndex =
            collection.indexOf(second);

        // The difference of the two indices gives the sign; for example, indices 2 and 5 give -3,
        // so the first document sorts earlier.
        return (firstIndex - secondIndex);
    }

    public int compare(Object first, Object second)
    {
        return compareByIndex((ArtifactDocument) first, (ArtifactDocument) second);
    }
}
