package app.dataview;

import app.files.FileLocation;

/**
 * Pairs an output format with the location read from and the location written to.
 */
class ExportTarget {
    public final FileFormat format;
    public final FileLocation source;
    public final FileLocation destination;

    public ExportTarget(FileFormat format, FileLocation source, FileLocation destination) {
        this.format = format;
        this.source = source;
        this.destination = destination;
    }
}
