/*
 * Immutable pairing of an output file format with a source and a destination reference; all three
 * fields are final and set only by the constructor.
 */
package app.dataview;

import app.media.ReferRef;

class ExportTarget {
    public final FileFormat format;
    public final ReferRef source;
    public final ReferRef destination;

    public ExportTarget(FileFormat format, ReferRef source, ReferRef destination) {
        this.format = format;
        this.source = source;
        this.destination = destination;
    }
}
