package app.arrow;

import java.util.Comparator;

/**
 * Orders sub-cause views as their cause's sub-causes stand in the model (their order key), the
 * order the view shows them in.
 */
class CauseComparator implements Comparator<CauseItem> {
    @Override
    public int compare(CauseItem first, CauseItem second) {
        return Integer.compare(first.getSortKey(), second.getSortKey());
    }
}
