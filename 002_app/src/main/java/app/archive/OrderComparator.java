/*
 * Orders classifiers by their index in the classifier list of the first classifier's owner; a
 * non-classifier argument fails the cast in compare.
 */
package app.archive;

import java.util.Comparator;

import app.workitem.transit.Classifier;
import app.workitem.transit.ClassifierList;

final class OrderComparator implements Comparator
{
    public int compareByIndex(Classifier first, Classifier second)
    {
        ClassifierList list =
            first.getOwner().getClassifierList(false);

        int firstIndex =
            list.indexOf(first);
        int secondIndex =
            list.indexOf(second);

        // For example, indices 4 and 1 give 3, placing the first classifier after the second.
        return (firstIndex - secondIndex);
    }

    public int compare(Object first, Object second)
    {
        return compareByIndex((Classifier) first, (Classifier) second);
    }
}
