package app.elsatra;

import java.util.Comparator;

import app.archive.PairedRef;

/**
 * Orders the links that leave one work item by the work item they lead to, then by the name of the
 * link, so that the same links are always listed alike.
 */
class OutgoingLinkOrder implements Comparator<PairedRef> {

    @Override
    public int compare(PairedRef l1, PairedRef l2) {
        int order = String.valueOf(l1.getSecond()).compareTo(String.valueOf(l2.getSecond()));
        return order != 0 ? order : String.valueOf(l1.getFirstName()).compareTo(String.valueOf(l2.getFirstName()));
    }
}
