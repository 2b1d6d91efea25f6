package app.merge;

import java.util.List;

/** What a report lists: one line per diagram or element, in order. */
interface ReportSource {
    List<String> getEntries();
}
