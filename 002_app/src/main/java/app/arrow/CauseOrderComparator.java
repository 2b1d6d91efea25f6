/*
 * Orders cause views by sort key through the raw Comparator interface, casting both arguments to
 * CauseView.
 */
package app.arrow;

import java.util.Comparator;

public class CauseOrderComparator implements Comparator {

    // non-negative keys sort ascending before negative ones
    public int compareCauses(CauseView first,
                             CauseView second) {
        int result = 0;

        int key1 = first.getSortKey();
        int key2 = second.getSortKey();
        if (key1 != key2) {
            if (key1 >= 0) {
                if (key2 >= 0) {
                    result = key1 < key2 ? -1 : 1;
                } else {
                    result = -1;
                }
            } else {
                // Two different negative keys fall through with 0 and compare as equal: keys 3 and
                // 7 give -1, 3 and -2 give -1, -1 and -5 give 0.
                if (key2 >= 0) {
                    result = 1;
                }
            }
        }

        return result;
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareCauses((CauseView) o,
                (CauseView) o1);
    }

}
