package app.elsatra;

import java.util.Comparator;

import app.archive.PairedRef;

/**
 * Orders the links that reach one work item by the work item they come from, then by the name of
 * the link, so that the same links are always listed alike.
 */
class IncomingLinkOrder implements Comparator<PairedRef> {

    @Override
    public int compare(PairedRef l1, PairedRef l2) {
        int order = String.valueOf(l1.getFirst()).compareTo(String.valueOf(l2.getFirst()));
        return order != 0 ? order : String.valueOf(l1.getFirstName()).compareTo(String.valueOf(l2.getFirstName()));
    }
}
