package app.util;

import java.util.concurrent.atomic.AtomicInteger;

/** Ids for the VML shapes of a document being written ("_x0000_s1025", "_x0000_s1026" ...), none twice in a run. */
public final class UniqueIds {

    private static final AtomicInteger NEXT = new AtomicInteger(1025);

    private UniqueIds() {
    }

    public static String next() {
        return "_x0000_s" + NEXT.getAndIncrement();
    }
}
